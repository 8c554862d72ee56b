/*
 * Top panel that shows the second player's name and, only for a player who is not online, a
 * "Pegar" button that plays a turn for that player. A click first checks that the match is running
 * and that this player has the turn. It then looks in the hand for any piece that fits either open
 * end of the table. If a piece fits, the move goes through the board. Otherwise the player buys
 * one piece, or passes the turn when none are left.
 */
package milaro.view;

import milaro.domain.Jogador;
import milaro.domain.Peca;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Objeto PanelJogadorDois que mostra as informacoes de um Jogador da parte superior interna do Panel Principal do Jogo
 */
public class PanelJogadorDois extends JPanel {
    private Jogador jogador;
    private JLabel labelNomeJogador;
    private JButton botaoPegarPeca;
     
    public PanelJogadorDois(final Jogador jogador, final Tabuleiro tabuleiro){
        this.jogador = jogador;
        setLayout(new BorderLayout());
        labelNomeJogador = new JLabel(jogador.getNome());
        labelNomeJogador.setForeground(Color.RED);
        this.setBackground(Color.lightGray);
        
        add(labelNomeJogador, BorderLayout.WEST);
        // Online players get no button, so their panel shows only the name and botaoPegarPeca
        // stays null.
        if(!this.jogador.isJogadorOnline()) {
            botaoPegarPeca = new JButton("Pegar");
            botaoPegarPeca.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The match state is checked before the turn, so a stopped match reports that
                    // first.
                    if(!tabuleiro.getPartida().isPartidaEmAndamento()){
                        tabuleiro.exibirMensagem("Partida nao esta em andamento");
                        return;
                    }

                    if(!tabuleiro.getPartida().souJogadorDaVez(jogador)){
                        tabuleiro.exibirMensagemNaoEhJogadorDaVez();
                        return ;
                    }

                    // Both open end values are passed, and a null result means that no piece in
                    // the hand fits either end.
                    Peca peca = tabuleiro.buscaQualquerPeca(jogador, tabuleiro.getValorPontaEsquerda(), tabuleiro.getValorPontaDireita());
                    if(peca != null){
                        tabuleiro.procederLance(jogador, peca);
                    }
                    // se nao achou temos duas opcoes, comprar ou nao, vamos comprar
                    else {
                        tabuleiro.exibirMensagem("Nao tenho a peca, vou comprar");
                        // A null from comprarPeca means nothing is left to buy. A bought piece
                        // only joins the hand and the turn is kept, so another click searches the
                        // larger hand.
                        peca = tabuleiro.comprarPeca(jogador);
                        if(peca != null) {
                            jogador.getPecas().add(peca);
                        }
                        else {
                            // nao tem mais pecas para comprar
                            tabuleiro.exibirMensagem("Nao tem mais pecas disponiveis para comprar, alternar jogador da vez");
                            // The turn is switched directly on the match without playing any
                            // piece.
                            tabuleiro.getPartida().alternarJogadorDaVez();
                        }
                    }
                }
            });
            add(botaoPegarPeca, BorderLayout.EAST);
        }
    }
    
    /**
     * Reads the name again from the Jogador given at construction, so the label follows later name
     * changes.
     */
    public void atualizarNomeJogador(){
        labelNomeJogador.setText(jogador.getNome());
    }
}
