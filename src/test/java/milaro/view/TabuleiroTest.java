/*
 * Drives the Tabuleiro window as a player would, with Dialogos answering its prompts. Each test
 * opens a fresh window and disposes of it afterwards. Most tests start a game through the Novo
 * Jogo menu, then set hands, the stock or the turn directly. They then call procederLance or click
 * Pegar, Comprar Peca or a tile, and check the table, its ends, the turn, the points and the texts
 * the dialogs showed.
 */
package milaro.view;

import milaro.Dialogos;
import milaro.domain.Jogador;
import milaro.domain.Partida;
import milaro.domain.Peca;
import milaro.util.Arquivos;
import milaro.util.Ranking;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TabuleiroTest {

    private Tabuleiro tabuleiro;

    @Before
    public void iniciar() {
        // as Milaro.main starts it
        tabuleiro = new Tabuleiro();
        // Texts that Dialogos recorded for earlier windows stay in its list, but they do not match
        // this new window, because owners are compared by reference.
        tabuleiro.setVisible(true);
    }

    @After
    public void fechar() {
        tabuleiro.dispose();
    }

    private Partida novoJogo() {
        // The answer is queued before the click, because the name prompt blocks the click until
        // Dialogos takes an answer from the queue.
        Dialogos.responder("ana");
        Dialogos.clicarMenu(tabuleiro, "Novo Jogo");
        return tabuleiro.getPartida();
    }

    private static Peca peca(int ladoEsquerdo, int ladoDireito) {
        // The first argument joins the two pips as text: peca(2, 5) passes "25".
        return new Peca(ladoEsquerdo + "" + ladoDireito, ladoEsquerdo, ladoDireito, null);
    }

    private static List<Peca> pecas(Peca... pecas) {
        // Arrays.asList alone gives a fixed-size list. The copy is needed because the game removes
        // played tiles from the very list a hand was given.
        return new ArrayList<Peca>(Arrays.asList(pecas));
    }

    private List<Peca> mesa() {
        // Returns the table's tiles with the left end first, read from the first PanelPecas found
        // in the window.
        return ((PanelPecas) Dialogos.achar(tabuleiro, filho -> filho instanceof PanelPecas)).getPecasMesa();
    }

    @Test
    public void novoJogoPedeONomeEDaSetePecasACada() {
        assertEquals(Arrays.asList("Jogar", "Configuracoes", "Ajuda"), Arrays.asList(tabuleiro.getJMenuBar().getMenu(0).getText(),
                tabuleiro.getJMenuBar().getMenu(1).getText(), tabuleiro.getJMenuBar().getMenu(2).getText()));
        // An empty first name makes the game ask again, so two answers are queued and the prompt
        // appears twice.
        Dialogos.responder("", "ana");
        Dialogos.clicarMenu(tabuleiro, "Novo Jogo");

        assertEquals(Arrays.asList("Qual seu nome?", "Qual seu nome?"), Dialogos.mostrados(tabuleiro));
        Partida partida = tabuleiro.getPartida();
        // The name is stored in upper case.
        assertEquals("ANA", partida.getJogador1().getNome());
        assertEquals(7, partida.getJogador1().getPecas().size());
        assertEquals(7, partida.getJogador2().getPecas().size());
        // Seven tiles are dealt to each player and 14 stay in the stock to buy.
        assertEquals(14, tabuleiro.getPecasParaComprar().size());
        assertEquals(7, Dialogos.doca(tabuleiro).getComponentCount());
        assertNotNull(Dialogos.botao(tabuleiro, "Pegar"));
        // The human player moves first.
        assertTrue(partida.isPartidaEmAndamento() && partida.souJogadorDaVez(partida.getJogador1()));
    }

    @Test
    public void nomeCanceladoNaoImpedeONovoJogo() {
        Dialogos.responder(Dialogos.CANCELAR);
        Dialogos.clicarMenu(tabuleiro, "Novo Jogo");
        // Cancelling the name prompt leaves no game running, and the following Novo Jogo works as
        // usual.
        assertFalse(tabuleiro.getPartida().isPartidaEmAndamento());

        assertTrue(novoJogo().isPartidaEmAndamento());
        assertEquals(7, Dialogos.doca(tabuleiro).getComponentCount());
    }

    @Test
    public void cliqueNaPecaJogaSoNaVez() {
        novoJogo();
        Container doca = Dialogos.doca(tabuleiro);
        Peca primeira = (Peca) doca.getComponent(0);
        // On the player's turn, a click moves the tile from the dock to the table and passes the
        // turn. The next click is therefore refused with a message naming the machine player, and
        // neither the table nor the hand changes.
        Dialogos.clicar(primeira);
        assertEquals(Collections.singletonList(primeira), mesa());
        assertEquals(6, doca.getComponentCount());

        Dialogos.clicar(doca.getComponent(0));
        assertTrue(Dialogos.mostrou(tabuleiro, "Nao eh tua vez! eh a vez de MAQUINA_"));
        assertEquals(1, mesa().size());
        assertEquals(6, tabuleiro.getPartida().getJogador1().getPecas().size());
    }

    @Test
    public void pecaEncaixaNaPontaCertaGirandoQuandoPreciso() {
        Partida partida = novoJogo();
        Jogador ana = partida.getJogador1();
        Jogador maquina = partida.getJogador2();
        Peca girada = peca(2, 5);
        Peca giradaEsquerda = peca(4, 6);
        // 1|3 opens the table with ends 1 and 3. 3|5 joins the 3 on the right, leaving 5. 2|5 must
        // be turned to face 5, leaving 2. 4|1 joins the left 1 as it lies, leaving 4. 4|6 is
        // turned to face 4, leaving 6 on the left.
        tabuleiro.procederLance(ana, peca(1, 3));
        tabuleiro.procederLance(maquina, peca(3, 5));
        tabuleiro.procederLance(ana, girada);
        tabuleiro.procederLance(maquina, peca(4, 1));
        tabuleiro.procederLance(ana, giradaEsquerda);

        assertEquals(Arrays.asList(peca(4, 6), peca(4, 1), peca(1, 3), peca(3, 5), peca(2, 5)), mesa());
        assertEquals(6, tabuleiro.getValorPontaEsquerda());
        assertEquals(2, tabuleiro.getValorPontaDireita());
        // A turned tile shows the image named for its sides in their turned order, joined with an
        // x.
        assertSame(Arquivos.getInstance().getImagens().get("5x2"), girada.getIcon());
        assertSame(Arquivos.getInstance().getImagens().get("6x4"), giradaEsquerda.getIcon());

        // 0|0 fits neither the 6 nor the 2. The move is refused with a message naming both ends,
        // the table keeps its five tiles and the turn stays with the machine.
        tabuleiro.procederLance(maquina, peca(0, 0));
        assertTrue(Dialogos.mostrou(tabuleiro, "Peca nao encaixa no jogo, escolha outra com pontas 2 ou 6"));
        assertEquals(5, mesa().size());
        assertTrue(partida.souJogadorDaVez(maquina));
    }

    @Test
    public void pegarJogaOuCompraEPassaSemEstoque() {
        Partida partida = novoJogo();
        Jogador maquina = partida.getJogador2();
        AbstractButton pegar = Dialogos.botao(tabuleiro, "Pegar");
        tabuleiro.procederLance(partida.getJogador1(), peca(1, 3));
        maquina.setPecas(pecas(peca(3, 6), peca(0, 0)));

        // Pegar makes the machine player act. 3|6 fits the right end 3, so it is played and leaves
        // 6 showing.
        pegar.doClick();
        assertEquals(6, tabuleiro.getValorPontaDireita());
        assertEquals(pecas(peca(0, 0)), maquina.getPecas());

        partida.setJogadorDaVez(maquina);
        // 0|0 fits neither 1 nor 6, so Pegar buys one tile (the stock drops from 14 to 13) and the
        // turn stays with the machine.
        pegar.doClick();
        assertEquals(2, maquina.getPecas().size());
        assertEquals(13, tabuleiro.getPecasParaComprar().size());
        assertTrue(partida.souJogadorDaVez(maquina));

        maquina.setPecas(pecas(peca(0, 0)));
        tabuleiro.setPecasParaComprar(new ArrayList<Peca>());
        // With nothing to play and an empty stock, Pegar passes the turn instead.
        pegar.doClick();
        assertTrue(partida.souJogadorDaVez(partida.getJogador1()));
    }

    @Test
    public void comprarPecaPoeNaDocaEPassaSemEstoque() {
        Partida partida = novoJogo();
        AbstractButton comprar = Dialogos.botao(tabuleiro, "Comprar Peca");
        // On the player's turn, a purchase moves one tile from the stock into both the hand and
        // the dock.
        comprar.doClick();
        assertEquals(8, partida.getJogador1().getPecas().size());
        assertEquals(8, Dialogos.doca(tabuleiro).getComponentCount());
        assertEquals(13, tabuleiro.getPecasParaComprar().size());

        partida.setJogadorDaVez(partida.getJogador2());
        // Out of turn, the button only shows the refusal, and the stock keeps its 13 tiles.
        comprar.doClick();
        assertTrue(Dialogos.mostrou(tabuleiro, "Nao eh tua vez!"));
        assertEquals(13, tabuleiro.getPecasParaComprar().size());

        partida.setJogadorDaVez(partida.getJogador1());
        tabuleiro.setPecasParaComprar(new ArrayList<Peca>());
        // With an empty stock, buying passes the turn to the machine.
        comprar.doClick();
        assertTrue(Dialogos.mostrou(tabuleiro, "Nao tem mais pecas, estou passando a vez"));
        assertTrue(partida.souJogadorDaVez(partida.getJogador2()));
    }

    @Test
    public void quemEsvaziaAMaoVenceComOsPontosDoOutro() throws Exception {
        Partida partida = novoJogo();
        Jogador ana = partida.getJogador1();
        ana.setPecas(pecas(peca(1, 3)));
        partida.getJogador2().setPecas(pecas(peca(2, 6), peca(4, 4)));
        // Playing the last tile empties ANA's hand, and she scores the machine's pips: 2+6+4+4 =
        // 16.
        tabuleiro.procederLance(ana, ana.getPecas().get(0));

        assertTrue(Dialogos.mostrou(tabuleiro, "Jogador vencedor: ANA"));
        assertFalse(partida.isPartidaEmAndamento());
        assertEquals(16, ana.getPontos());
        // Calls lerArquivoRanking before reading the text, in which each entry takes the form " -
        // NAME - points".
        Ranking.getInstance().lerArquivoRanking();
        assertTrue(Ranking.getInstance().textoFormatadoRanking().contains(" - ANA - 16\n"));
    }

    @Test
    public void jogoFechadoVenceQuemTemMenosPontos() {
        Partida partida = novoJogo();
        Jogador ana = partida.getJogador1();
        Jogador maquina = partida.getJogador2();
        tabuleiro.setPecasParaComprar(new ArrayList<Peca>());
        ana.setPecas(pecas(peca(2, 3), peca(5, 5)));
        maquina.setPecas(pecas(peca(6, 6)));
        // With no stock left, 2|3 leaves ends 2 and 3. Neither 6|6 nor 5|5 fits, so the game
        // closes at once. ANA holds 10 pips against 12, wins and scores the machine's 12.
        tabuleiro.procederLance(ana, ana.getPecas().get(0));
        assertTrue(Dialogos.mostrou(tabuleiro, "Jogador vencedor: ANA"));
        assertEquals(12, ana.getPontos());

        // closed once the stock is bought out: the machine passes, then the player
        partida = novoJogo();
        ana = partida.getJogador1();
        maquina = partida.getJogador2();
        tabuleiro.procederLance(ana, peca(5, 6));
        tabuleiro.setPecasParaComprar(new ArrayList<Peca>());
        ana.setPecas(pecas(peca(1, 1), peca(0, 0)));
        maquina.setPecas(pecas(peca(2, 0)));
        // The ends are 5 and 6. The machine's 2|0 does not fit and the stock is empty, so Pegar
        // passes. The player's Comprar Peca then passes too, which closes the game.
        Dialogos.botao(tabuleiro, "Pegar").doClick();
        Dialogos.botao(tabuleiro, "Comprar Peca").doClick();
        // same pips: fewer tiles wins
        assertFalse(partida.isPartidaEmAndamento());
        // 1|1 plus 0|0 and 2|0 both total 2 pips. The machine holds one tile against two, so it
        // wins and scores the player's 2.
        assertEquals(2, maquina.getPontos());
    }

    @Test
    public void rankingMostraOsMaioresPrimeiroEFicaNoArquivo() throws Exception {
        Ranking ranking = Ranking.getInstance();
        ranking.adicionarAoRanking("BAIXO", 1);
        ranking.adicionarAoRanking("ALTO", 99);
        ranking.lerArquivoRanking();
        Dialogos.clicarMenu(tabuleiro, "Ranking");

        // Takes the ranking window to be the first window this frame owns; no other dialog is
        // opened earlier in this test.
        Window dialogo = tabuleiro.getOwnedWindows()[0];
        JTable tabela = (JTable) Dialogos.achar(dialogo, filho -> filho instanceof JTable);
        assertEquals(Arrays.asList("Posicao", "Nome", "Pontos"),
                Arrays.asList(tabela.getColumnName(0), tabela.getColumnName(1), tabela.getColumnName(2)));
        List<String> nomes = new ArrayList<String>();
        // For each row, column 0 must hold its 1-based position as text, and column 2 must not be
        // greater than the row above, so points go down the table. Tied rows may appear in either
        // order.
        for (int linha = 0; linha < tabela.getRowCount(); linha++) {
            nomes.add((String) tabela.getValueAt(linha, 1));
            assertEquals(String.valueOf(linha + 1), tabela.getValueAt(linha, 0));
            if (linha > 0) {
                assertTrue(Integer.parseInt((String) tabela.getValueAt(linha - 1, 2)) >= Integer.parseInt((String) tabela.getValueAt(linha, 2)));
            }
        }
        // ALTO (99) must come before BAIXO (1), whatever other entries the ranking holds.
        assertTrue(nomes.indexOf("ALTO") < nomes.indexOf("BAIXO"));
    }

    @Test
    public void redeMudaOEnderecoESobreMostraOTexto() {
        Dialogos.responder("   ");
        Dialogos.clicarMenu(tabuleiro, "Rede");
        assertTrue(Dialogos.mostrou(tabuleiro, "acao cancelada"));
        assertEquals("127.0.0.1", tabuleiro.getIpServidorNetgames());

        Dialogos.responder("localhost");
        Dialogos.clicarMenu(tabuleiro, "Rede");
        assertEquals("localhost", tabuleiro.getIpServidorNetgames());
        assertTrue(Dialogos.mostrou(tabuleiro, "Novo endereco NetGames: localhost"));

        Dialogos.clicarMenu(tabuleiro, "Sobre");
        assertTrue(Dialogos.mostrou(tabuleiro, "Milaro\nMilaro eh o jogo formado por pecas retangulares"));
    }
}
