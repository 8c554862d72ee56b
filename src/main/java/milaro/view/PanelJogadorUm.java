package milaro.view;

import milaro.domain.Jogador;
import milaro.domain.Peca;
import milaro.util.Arquivos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Objeto PanelJogadorUm que mostra as informacoes de um Jogador da parte inferior interna do Panel Principal do Jogo
 */
public class PanelJogadorUm extends JPanel {
    private Jogador jogador;
    private Tabuleiro tabuleiro;
    private JLabel labelNomeJogador;
    private JButton botaoComprar;
    private JPanel panelDockPecas;
    
    public PanelJogadorUm(final Jogador jogador, final Tabuleiro tabuleiro){        
        this.jogador = jogador;
        this.tabuleiro = tabuleiro;
        setLayout(new BorderLayout());
        labelNomeJogador = new JLabel(jogador.getNome());
        labelNomeJogador.setForeground(Color.RED);
        this.setBackground(Color.lightGray);
        
        botaoComprar = new JButton("Comprar Peca");
        // The icon is looked up under the key "comprar".
        botaoComprar.setIcon(Arquivos.getInstance().getImagens().get("comprar"));
        botaoComprar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Buying is tried no matter whose turn it is. The turn is checked only after a
                // purchase fails.
                Peca peca = tabuleiro.comprarPeca(jogador);
                if(peca != null) {
                    jogador.getPecas().add(peca);
                    // The click listener is attached before the piece joins the dock, so a bought
                    // piece plays the same way as a dealt one.
                    adicionarEventoCliquePeca(peca);
                    panelDockPecas.add(peca);
                    // chama validate para atualizar a lista de pecas
                    panelDockPecas.validate();
                }
                // valida se o jogador da vez foi o que tentou comprar e nao tem mais pecas para comprar
                // se nao tem mais, logo deve passar a vez
                else if(tabuleiro.getPartida().souJogadorDaVez(jogador)){
                    // The turn is passed only when the stock is really empty. A null for any other
                    // reason leaves the turn alone.
                    if(tabuleiro.getPecasParaComprar().isEmpty()){
                        tabuleiro.exibirMensagem("Nao tem mais pecas, estou passando a vez");
                        tabuleiro.passarVez();
                    }
                }
            }
        });
        
        // GridLayout uses one row with equal-width cells. Because rows is nonzero, the 18 is
        // ignored and the number of columns grows with the number of pieces, e.g. 7 pieces give 7
        // columns.
        panelDockPecas = new JPanel(new GridLayout(1, 18));
        add(labelNomeJogador, BorderLayout.NORTH);
        add(panelDockPecas, BorderLayout.CENTER);
        add(botaoComprar, BorderLayout.EAST);
    }
    
    /**
     * Metodo que cria as pecas do Jogador na tela do Jogo
     */
    public void criarPecasTelaJogador(){
        // Call this once per hand. Each call adds another mouse listener to every piece, and one
        // click then runs procederLance once per listener.
        for(Peca peca : jogador.getPecas()){
            adicionarEventoCliquePeca(peca);
            panelDockPecas.add(peca);
        }
    }

    /**
     * Metodo que adiciona o evento que reage ao clique na peca
     * @param peca
     */
    private void adicionarEventoCliquePeca(final Peca peca){
        // Only a click acts. procederLance decides whether the move is allowed.
        peca.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                tabuleiro.procederLance(jogador, peca);
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        });
    }
}
