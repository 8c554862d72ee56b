/*
 * Builds the main menu bar for a Tabuleiro, with three menus (Jogar, Configuracoes, Ajuda) whose
 * items each hand their work to the board passed into the constructor. Menu keeps no game state of
 * its own, and every listener reads or changes the game through that one board reference. Both
 * ways of starting a game first destroy the current game panel and only then ask the board to
 * begin a new match.
 */
package milaro.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Classe responsavel pela construcao do menu principal do Milaro
 */
public class Menu extends JMenuBar {

    /**
     * Set once in the constructor and read by every listener below; the listeners run on later
     * clicks, so it must be non-null by then.
     */
    private Tabuleiro tabuleiro;

    public Menu(Tabuleiro tabuleiroParam) {
        tabuleiro = tabuleiroParam;

        final JMenu menuJogar = new JMenu();
        menuJogar.setText("Jogar");
        add(menuJogar);
        final JMenu menuConfiguracoes = new JMenu();
        menuConfiguracoes.setText("Configuracoes");
        add(menuConfiguracoes);
        final JMenu menuAjuda = new JMenu();
        menuAjuda.setText("Ajuda");
        add(menuAjuda);

        JMenuItem menuRede = new JMenuItem("Rede");
        menuRede.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is prefilled with the board's current address, and showInputDialog
                // returns null when the user cancels it.
                String ipServidorNetgamesTmp = JOptionPane.showInputDialog("IP Servidor NetGames (ex.: 127.0.0.1)", tabuleiro.getIpServidorNetgames());
                // Cancel and blank input (for example "   ", which trims to "") both leave the
                // address unchanged and only show a notice.
                if(ipServidorNetgamesTmp == null || ipServidorNetgamesTmp.trim().isEmpty()){
                    tabuleiro.exibirMensagem("acao cancelada");
                } else {
                    tabuleiro.setIpServidorNetgames(ipServidorNetgamesTmp);
                    // The confirmation reads the address back from the board, so it shows what was
                    // actually stored.
                    tabuleiro.exibirMensagem("Novo endereco NetGames: " + tabuleiro.getIpServidorNetgames());
                }
            }
        });
        menuConfiguracoes.add(menuRede);

        JMenuItem menuRanking = new JMenuItem("Ranking");
        menuRanking.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tabuleiro.exibirRanking();
            }
        });
        menuConfiguracoes.add(menuRanking);

        JMenuItem menuNovoJogoEmRede = new JMenuItem("Novo Jogo em REDE");
        menuNovoJogoEmRede.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("novo jogo em rede");
                // The old game panel is destroyed before the match starts; the offline item below
                // keeps the same order.
                tabuleiro.destruirPanelJogo();
                tabuleiro.iniciarPartidaEmRede();
            }
        });
        menuJogar.add(menuNovoJogoEmRede);

        JMenuItem menuNovoJogo = new JMenuItem("Novo Jogo");
        menuNovoJogo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("novo jogo");
                tabuleiro.destruirPanelJogo();
                tabuleiro.iniciarPartidaOffline();
            }
        });
        menuJogar.add(menuNovoJogo);

        JMenuItem menuAjudaSobre = new JMenuItem("Sobre");
        menuAjudaSobre.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Builds a multi-line text, one fragment per line, and shows it through the
                // board's message display.
                StringBuilder sb = new StringBuilder();
                sb.append("Milaro").append("\n");
                sb.append("Milaro eh o jogo formado por pecas retangulares,").append("\n");
                sb.append("dotadas normalmente de uma espessura que lhes da a forma de paralelepipedo,").append("\n");
                sb.append("em que uma das faces esta marcada por pontos indicando valores numericos.").append("\n");
                sb.append("O termo eh tambem usado para designar individualmente as pecas que compoem este jogo.").append("\n");
                sb.append("O nome provavelmente deriva da expressao latina \"domino gratias\" (\"gracas ao Senhor\"),").append("\n");
                sb.append("dita pelos padres europeus para assinalar a vitoria em uma partida.");
                tabuleiro.exibirMensagem(sb.toString());
            }
        });
        menuAjuda.add(menuAjudaSobre);
    }
}
