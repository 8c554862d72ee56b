/*
 * Plays one network match from start to finish. Two Tabuleiro windows connect through a
 * ServidorNetGames that runs on a daemon thread of the test, and the test clicks tiles in
 * whichever window is on turn until one player wins. The second window's classes come from a
 * separate class loader, so its static state, such as the single Proxy instance, is apart from the
 * first window's. The test handles that window only through JFrame and Swing types, and reads the
 * match state from the first window's Partida.
 */
package rede;

import milaro.Dialogos;
import milaro.domain.Partida;
import milaro.domain.Peca;
import milaro.util.Ranking;
import milaro.view.PanelPecas;
import milaro.view.Tabuleiro;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;

import netgames.ServidorNetGames;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PartidaEmRedeTest {

    private static List<String> mao(List<?> pecas) {
        List<String> identificacoes = new ArrayList<String>();
        for (Object peca : pecas) {
            // Tiles are told apart by their tooltip text, which also works for tiles from the
            // other class loader, whose Peca class is a different type. Sorting makes two hands
            // compare equal regardless of tile order.
            identificacoes.add(((JComponent) peca).getToolTipText());
        }
        Collections.sort(identificacoes);
        return identificacoes;
    }

    private static List<Component> doca(JFrame janela) {
        List<Component> pecas = new ArrayList<Component>();
        Collections.addAll(pecas, Dialogos.doca(janela).getComponents());
        return pecas;
    }

    @Test
    public void duasJanelasJogamUmaPartidaPeloServidor() throws Exception {
        Tabuleiro ana = new Tabuleiro();
        ana.setVisible(true);
        Dialogos.responder("ana");
        Dialogos.clicarMenu(ana, "Novo Jogo em REDE");
        // No server is running yet, so this first attempt fails with the cannot-connect message.
        assertTrue(Dialogos.mostrou(ana, "nao eh possivel conectar"));

        Thread servidor = new Thread(() -> {
            try {
                ServidorNetGames.main(new String[0]);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        });
        servidor.setDaemon(true);
        servidor.start();
        // Gives the server half a second to start before the windows connect.
        Thread.sleep(500);

        // the second window runs in a class loader of its own: a second program, with its own Proxy
        URL classes = Tabuleiro.class.getProtectionDomain().getCodeSource().getLocation();
        JFrame bia = (JFrame) new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader())
                .loadClass("milaro.view.Tabuleiro").getConstructor().newInstance();
        bia.setVisible(true);
        // Each connection blocks on its name prompt until answered, so the first window takes
        // "ana" and the second takes "bia".
        Dialogos.responder("ana", "bia");
        Dialogos.clicarMenu(ana, "Novo Jogo em REDE");
        Dialogos.clicarMenu(bia, "Novo Jogo em REDE");

        Partida partida = ana.getPartida();
        Dialogos.esperar(() -> partida.isPartidaEmAndamento());
        // position 2, the second to ask, dealt and moves first
        assertEquals("BIA", partida.getJogador2().getNome());
        assertTrue(partida.souJogadorDaVez(partida.getJogador2()));
        // Both windows agree on the deal: each window's dock matches the hand the first window's
        // Partida holds for that player.
        assertEquals(mao(doca(bia)), mao(partida.getJogador2().getPecas()));
        assertEquals(mao(doca(ana)), mao(partida.getJogador1().getPecas()));

        // Index 13 is the last of the 14 tiles left after dealing. The checks below show that
        // bia's purchase takes this tile and that the purchase reaches ana's window, whose stock
        // drops to 13.
        Peca comprada = ana.getPecasParaComprar().get(13);
        Dialogos.botao(bia, "Comprar Peca").doClick();
        Dialogos.esperar(() -> ana.getPecasParaComprar().size() == 13);
        assertTrue(partida.getJogador2().getPecas().contains(comprada));
        assertFalse(partida.getJogador1().getPecas().contains(comprada));

        // both play on, each on its own window, until one wins
        List<Peca> mesa = ((PanelPecas) Dialogos.achar(ana, filho -> filho instanceof PanelPecas)).getPecasMesa();
        // Runs until the first window's Partida ends. Reaching 500 moves fails the test.
        for (int lance = 0; partida.isPartidaEmAndamento(); lance++) {
            assertTrue(lance < 500);
            JFrame janela = partida.souJogadorDaVez(partida.getJogador1()) ? ana : bia;
            Component jogada = null;
            // Picks the last dock tile whose tooltip holds the digit of either end, or any tile
            // when the table is empty, and buys when none fits. The ends are read from the first
            // window.
            for (Component peca : doca(janela)) {
                String lados = ((JComponent) peca).getToolTipText();
                if (mesa.isEmpty() || lados.indexOf((char) ('0' + ana.getValorPontaEsquerda())) >= 0
                        || lados.indexOf((char) ('0' + ana.getValorPontaDireita())) >= 0) {
                    jogada = peca;
                }
            }
            if (jogada != null) {
                Dialogos.clicar(jogada);
            } else {
                Dialogos.botao(janela, "Comprar Peca").doClick();
            }
            // Leaves 100 ms for the move to cross the server before the next turn is read.
            Thread.sleep(100);
        }

        Dialogos.esperar(() -> Dialogos.mostrou(bia, "Jogador vencedor: ") && Dialogos.mostrou(ana, "Jogador vencedor: "));
        String vencedor = Dialogos.mostrados(bia).stream().filter(texto -> texto.startsWith("Jogador vencedor: ")).findFirst().get();
        assertTrue(Dialogos.mostrados(ana).contains(vencedor));
        // substring(18) drops the 18 characters of "Jogador vencedor: ", which leaves the winner's
        // name.
        Dialogos.esperar(() -> Ranking.getInstance().textoFormatadoRanking().contains(" - " + vencedor.substring(18) + " - ")
                && mao(doca(bia)).equals(mao(partida.getJogador2().getPecas())));
        // the end is judged once: each window shows the winner once
        Thread.sleep(1500);
        // After another 1.5 s, each window has still recorded exactly one winner message.
        assertEquals(1, Dialogos.mostrados(ana).stream().filter(texto -> texto.startsWith("Jogador vencedor: ")).count());
        assertEquals(1, Dialogos.mostrados(bia).stream().filter(texto -> texto.startsWith("Jogador vencedor: ")).count());
    }
}
