/*
 * Runs a two-player dominoes match in a Swing window, either against a local second player or
 * against a peer over the NetGames actor. It deals seven pieces to each player from a copied piece
 * list and keeps the two open end values of the line on the table. Each play goes through
 * procederLance, which checks where the piece fits, updates an end, moves the piece to PanelPecas,
 * checks for a winner and hands the turn over. In network games every local action is echoed as a
 * Mensagem, and receberJogada replays the peer's messages through the same methods, so both sides
 * keep the same stock, hands, ends and turn.
 */
package milaro.view;

import milaro.domain.Jogador;
import milaro.domain.Partida;
import milaro.domain.Peca;
import milaro.util.Ranking;
import milaro.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

import rede.AtorNetGames;
import rede.EnumTipoMensagem;
import rede.Mensagem;

@SuppressWarnings("serial")
public class Tabuleiro extends JFrame {

    private JPanel panelPrincipal;

    private PanelJogadorUm panelJogador1;

    private PanelJogadorDois panelJogador2;

    private PanelPecas panelPecas;

    /**
     * The draw pile: a copy of todasAsPecas after dealing in local play, or the list sent by the
     * dealing side in network play. comprarPeca takes from its end.
     */
    private List<Peca> pecasParaComprar;

    private List<Peca> todasAsPecas;

    private Partida partida;

    /**
     * The open end values of the line on the table. They only carry meaning once PanelPecas holds
     * at least one piece, since the first piece sets both.
     */
    private int valorPontaDireita;

    private int valorPontaEsquerda;

    private AtorNetGames atorNetgames;

    /**
     * Loopback address by default; setIpServidorNetgames must run before iniciarPartidaEmRede for
     * a different server to be used.
     */
    private String ipServidorNetgames = "127.0.0.1";

    public Tabuleiro() {
        setSize(1024, 500);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setResizable(true);

        construirBarraMenu();
    }

    private void construirBarraMenu() {
        setJMenuBar(new Menu(this));
    }

    /**
     * Must run before any construirPanel* method, because each of those adds its panel into
     * panelPrincipal.
     */
    private void construirPanelPrincipal() {
        panelPrincipal = new JPanel(new BorderLayout());
        panelPrincipal.setBackground(Color.YELLOW);
        add(panelPrincipal);
    }

    private void construirPanelJogador1(Jogador jogador) {
        panelJogador1 = new PanelJogadorUm(jogador, this);
        panelPrincipal.add(panelJogador1, BorderLayout.PAGE_END);
    }

    private void construirPanelJogador2(Jogador jogador) {
        panelJogador2 = new PanelJogadorDois(jogador, this);
        panelPrincipal.add(panelJogador2, BorderLayout.PAGE_START);
    }

    public void procederLance(Jogador jogador, Peca peca) {
        procederLance(jogador, peca, false);
    }

    /**
     * With recebidoOnline true the move was already validated on the peer, so the game-running and
     * turn checks are skipped and the move is not sent back.
     */
    public void procederLance(Jogador jogador, Peca peca, boolean recebidoOnline) {
        if (!recebidoOnline) {
            if (!partida.isPartidaEmAndamento()) {
                exibirMensagem("Partida nao esta em andamento");
                return;
            }

            if (!partida.souJogadorDaVez(jogador)) {
                exibirMensagem("Nao eh tua vez! eh a vez de " + partida.getJogadorDaVez().getNome());
                return;
            }
        }

        // Direction codes: 0 for the first piece, 1 for the right end, -1 for the left end, -2 for
        // no fit. A rejected piece returns before any state changes, so the turn stays with the
        // same player.
        int direcao = verificaDirecaoApropriadaPeca(peca);

        if (direcao == -2) {
            exibirMensagem("Peca nao encaixa no jogo, escolha outra com pontas " + valorPontaDireita + " ou " + valorPontaEsquerda);
            return;
        }

        // When a side equals the open end, that end is set from the side read after rotacionar.
        // Otherwise the other side becomes the new end. Example: left end 3 and piece (5,3); left
        // side 5 is not 3, so the left end becomes 5.
        if (direcao == -1) {
            if (peca.getLadoEsquerdo() == valorPontaEsquerda) {
                peca.rotacionar();
                valorPontaEsquerda = peca.getLadoDireito();
            } else {
                valorPontaEsquerda = peca.getLadoEsquerdo();
            }
        } else if (direcao == 1) {
            if (peca.getLadoDireito() == valorPontaDireita) {
                peca.rotacionar();
                valorPontaDireita = peca.getLadoEsquerdo();
            } else {
                valorPontaDireita = peca.getLadoDireito();
            }
        } else {
            valorPontaEsquerda = peca.getLadoEsquerdo();
            valorPontaDireita = peca.getLadoDireito();
        }

        jogador.getPecas().remove(peca);

        panelPecas.adicionarPecaNaMesa(peca, direcao);

        // The end check runs before the move is sent and before the turn changes. A winning move
        // therefore stops the match locally first.
        verificarFimPartida();

        if (!recebidoOnline) {
            if (partida.isPartidaEmRede()) {
                atorNetgames.enviarJogada(new Mensagem(EnumTipoMensagem.ENVIO_PECA_LANCE, peca));
            }
        } else {
            // Moves received from the peer reach the window from the network side, so the layout
            // is revalidated here to show the new table piece.
            revalidate();
        }

        // The turn changes on both the sending and the receiving side, which keeps the two copies
        // of the match in step without a separate turn message.
        partida.alternarJogadorDaVez();
    }

    private int verificaDirecaoApropriadaPeca(Peca peca) {

        // -1 => esquerda
        // -2 => nao encaixa
        // 1 => direita
        // 0 => primeira peca do jogo (mesa vazia)
        if (panelPecas.getPecasMesa().isEmpty()) {
            return 0;
        }

        if (peca.getLadoEsquerdo() == valorPontaDireita || peca.getLadoDireito() == valorPontaDireita) {
            return 1;
        }

        if (peca.getLadoDireito() == valorPontaEsquerda || peca.getLadoEsquerdo() == valorPontaEsquerda) {
            return -1;
        }

        return -2;
    }

    /**
     * A player with an empty hand wins outright. Otherwise a locked game is only judged once the
     * draw pile is empty, because a player can still draw while pieces remain.
     */
    private void verificarFimPartida() {
        Jogador vencedor = null;

        if (partida.getJogador1().getPecas().isEmpty()) {
            vencedor = partida.getJogador1();
        } else if (partida.getJogador2().getPecas().isEmpty()) {
            vencedor = partida.getJogador2();
        }

        // verifica se deu jogo fechado
        if (vencedor == null && pecasParaComprar.isEmpty()) {
            vencedor = verificarExistenciaGanhadorJogoFechado();
        }

        // o jogador venceu a partida
        if (vencedor != null && partida.isPartidaEmAndamento()) {
            partida.setPartidaEmAndamento(false);
            exibirMensagem("Jogador vencedor: " + vencedor.getNome());

            // jogador perdedor
            Jogador perdedor = partida.getJogador1();
            if (vencedor.equals(perdedor)) {
                perdedor = partida.getJogador2();
            }

            // contar os pontos do jogador perdedor
            int qtdePontos = contarPontosPedra(perdedor);

            // setar a quantidade de pontos calculado do perdedor para o
            // vencedor
            vencedor.setPontos(qtdePontos);

            if (partida.isPartidaEmRede()) {
                enviarMensagemVencedor(vencedor);
            }

            // The ranking is also updated on the peer, through the INFORMAR_VENCEDOR branch of
            // receberJogada.
            Ranking.getInstance().adicionarAoRanking(vencedor.getNome(), qtdePontos);
        }
    }

    /**
     * Metodo que verifica se ganho de um jogador é por travamento da partida
     * (jogo fechado)
     *
     * @return o vencedor da partida, caso tenha
     */
    public Jogador verificarExistenciaGanhadorJogoFechado() {
        // The game counts as locked only when neither hand has any piece matching either open end.
        // The order of the two end arguments does not matter, since buscaQualquerPeca tests both
        // values.
        Peca pecaJogador1 = buscaQualquerPeca(partida.getJogador1(), valorPontaDireita, valorPontaEsquerda);
        Peca pecaJogador2 = buscaQualquerPeca(partida.getJogador2(), valorPontaDireita, valorPontaEsquerda);

        if (pecaJogador1 == null && pecaJogador2 == null) {
            return jogadorComMenosPontosDePedra();
        }
        return null;
    }

    /**
     * Procura qualquer peca que encaixa na partida
     *
     * @param jogador
     * @param valorLadoEsquerdo
     * @param valorLadoDireito
     * @return ela caso tenha e null caso contrario
     */
    public Peca buscaQualquerPeca(Jogador jogador, int valorLadoEsquerdo, int valorLadoDireito) {
        // Returns the first piece in hand order that matches either value. It returns null for an
        // empty hand.
        for (Peca peca : jogador.getPecas()) {
            if (peca.getLadoEsquerdo() == valorLadoEsquerdo || peca.getLadoDireito() == valorLadoEsquerdo) {
                return peca;
            } else if (peca.getLadoEsquerdo() == valorLadoDireito || peca.getLadoDireito() == valorLadoDireito) {
                return peca;
            }
        }
        return null;
    }

    private int contarPontosPedra(Jogador jogador) {
        int pontosJogador = 0;
        for (Peca peca : jogador.getPecas()) {
            // Adds both sides of every piece. An empty hand scores 0.
            pontosJogador += peca.getLadoDireito() + peca.getLadoEsquerdo();
        }
        return pontosJogador;
    }

    /**
     * Metodo que verifica quem tem menos pontos de pedra (jogo fechado)
     *
     * @return o jogador com menos pontos; no empate, o que tem menos pecas
     */
    public Jogador jogadorComMenosPontosDePedra() {
        int pontosJogador1 = contarPontosPedra(partida.getJogador1());
        int pontosJogador2 = contarPontosPedra(partida.getJogador2());

        // Lower pip total wins. On a tie the player with fewer pieces wins, and on an equal count
        // player 1 wins. Example: both at 8 pips, player 1 with 3 pieces and player 2 with 2, so
        // player 2 wins.
        if (pontosJogador1 < pontosJogador2) {
            return partida.getJogador1();
        } else if (pontosJogador2 < pontosJogador1) {
            return partida.getJogador2();
        } else {
            if (partida.getJogador1().getPecas().size() > partida.getJogador2().getPecas().size()) {
                return partida.getJogador2();
            }
            return partida.getJogador1();
        }
    }

    /**
     * The checks run in a fixed order: match running, pile not empty, caller's turn. Only the
     * first failing one shows a message and returns null. Drawing does not change the turn.
     */
    public Peca comprarPeca(Jogador jogador) {

        if (!partida.isPartidaEmAndamento()) {
            exibirMensagem("Partida nao esta em andamento");
            return null;
        }

        if (pecasParaComprar == null || pecasParaComprar.isEmpty()) {
            exibirMensagem("Nao possui pecas para comprar");
            return null;
        }

        if (!partida.souJogadorDaVez(jogador)) {
            exibirMensagemNaoEhJogadorDaVez();
            return null;
        }

        // Taking the last element avoids shifting the list. The peer removes the same piece from
        // its own pile by List.remove(Object) when ENVIO_PECA_COMPRADA arrives.
        Peca peca = pecasParaComprar.get(pecasParaComprar.size() - 1);
        pecasParaComprar.remove(pecasParaComprar.size() - 1);

        if (peca != null) {
            if (partida.isPartidaEmRede()) {
                atorNetgames.enviarJogada(new Mensagem(EnumTipoMensagem.ENVIO_PECA_COMPRADA, peca));
            }
        }
        return peca;
    }

    private void sortearPecas() {
        Random r = new Random();

        // Copying means dealing removes pieces from the pile only and leaves the todasAsPecas list
        // whole. The pile needs at least 14 pieces, otherwise nextInt receives a zero bound and
        // throws.
        pecasParaComprar = new ArrayList<>(todasAsPecas);

        // Each draw picks a random index and removes that piece, so a piece can't be dealt twice.
        // Player 1 gets the first seven, player 2 the next seven.
        for (int i = 0; i < 7; i++) {
            int random = r.nextInt(pecasParaComprar.size());
            Peca peca = pecasParaComprar.get(random);
            partida.getJogador1().getPecas().add(peca);
            pecasParaComprar.remove(random);
        }

        for (int i = 0; i < 7; i++) {

            int random = r.nextInt(pecasParaComprar.size());
            Peca peca = pecasParaComprar.get(random);
            partida.getJogador2().getPecas().add(peca);
            pecasParaComprar.remove(random);
        }
    }

    private void construirPanelPecas() {
        panelPecas = new PanelPecas(this);
        panelPrincipal.add(panelPecas, BorderLayout.CENTER);
    }

    public void exibirMensagem(String mensagem) {
        JOptionPane.showMessageDialog(this, mensagem);
    }

    public void exibirMensagemNaoEhJogadorDaVez() {
        exibirMensagem("Nao eh tua vez! eh a vez de " + partida.getJogadorDaVez().getNome());
    }

    /**
     * The null check makes this a no-op when no match board exists. Setting the field to null
     * keeps a second call a no-op as well.
     */
    public void destruirPanelJogo() {
        if (panelPrincipal != null) {
            remove(panelPrincipal);

            panelPrincipal.remove(panelJogador1);
            panelPrincipal.remove(panelJogador2);
            panelPrincipal.remove(panelPecas);

            remove(panelPrincipal);
            panelPrincipal = null;

            System.gc();
            revalidate();
        }
    }

    public void iniciarPartidaOffline() {
        partida = new Partida();

        String nomeJogador = "";
        // Repeats the name prompt while it is left blank. Cancelling returns null and leaves
        // before any panel is built, so partida stays new and not running.
        while (nomeJogador.isEmpty()) {
            nomeJogador = JOptionPane.showInputDialog(this, "Qual seu nome?");
            if (nomeJogador == null) {
                return;
            }
        }
        construirPanelPrincipal();

        partida.setJogador1(new Jogador(1, nomeJogador.toUpperCase()));
        construirPanelJogador1(partida.getJogador1());
        construirPanelPecas();

        // The machine player's name gets the current time appended.
        partida.setJogador2(new Jogador(2, "MAQUINA_" + System.currentTimeMillis()));
        construirPanelJogador2(partida.getJogador2());

        todasAsPecas = Util.criarPecas();

        sortearPecas();
        panelJogador1.criarPecasTelaJogador();

        // Partida picks the first player when the turn is switched. The match is marked running
        // only after the hands and panels exist, so clicks before then are rejected.
        partida.alternarJogadorDaVez();
        partida.setPartidaEmAndamento(true);

        revalidate();
    }

    // ================================= JOGO ====================================
    public void iniciarPartidaEmRede() {
        partida = new Partida();
        partida.setPartidaEmRede(true);

        String nomeJogador = "";
        while (nomeJogador.isEmpty()) {
            nomeJogador = JOptionPane.showInputDialog(this, "Qual seu nome?");
            if (nomeJogador == null) {
                return;
            }
        }
        construirPanelPrincipal();

        partida.setJogador1(new Jogador(1, nomeJogador.toUpperCase()));
        construirPanelJogador1(partida.getJogador1());
        construirPanelPecas();

        // The remote player starts with a placeholder name, which tratarIniciarPartida replaces
        // with the name the server reports.
        partida.setJogador2(new Jogador(2, "jogadoronline2", true));
        construirPanelJogador2(partida.getJogador2());

        atorNetgames = new AtorNetGames(this);

        // The local player's name is sent as the connection name. A match is requested only if the
        // connection succeeds, and the actor later calls tratarIniciarPartida.
        boolean sucessoConectar = atorNetgames.conectar(ipServidorNetgames, partida.getJogador1().getNome());
        if (sucessoConectar) {
            atorNetgames.iniciarPartida();
        }
    }

    /**
     * Each side treats itself as jogador1 and the peer as jogador2. The side at position 2 deals
     * and starts, while the other waits for INICIO_PARTIDA before marking the match running.
     */
    public void tratarIniciarPartida(Integer posicao) {
        String nomeJogadorRemoto = atorNetgames.informarNomeAdversario(partida.getJogador1().getNome());
        partida.getJogador2().setNome(nomeJogadorRemoto);
        panelJogador2.atualizarNomeJogador();

        todasAsPecas = Util.criarPecas();

        if (posicao.equals(2)) {
            System.out.println("sou servidor");
            // The dealer sends the pile and both hands before the start message. The receiver
            // stores the SERVIDOR hand as its jogador2 and the ONLINE hand as its own jogador1.
            sortearPecas();
            panelJogador1.criarPecasTelaJogador();
            enviarMensagemPecasCriadasParaComprar();
            enviarMensagemPecasCriadasJogadorServidor();
            enviarMensagemPecasCriadasJogadorOnline();

            try {
                // A one-second pause before the start message, with the dealer sleeping on the
                // calling thread. An interrupt just ends the pause early.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {}

            enviarMensagemInicioPartida();
            partida.setJogadorDaVez(partida.getJogador1());
            partida.setPartidaEmAndamento(true);
            revalidate();
        } else {
            System.out.println("nao sou servidor");
            // The non-dealing side marks the remote dealer as first to play, matching the dealer,
            // which gives the turn to its own jogador1.
            partida.setJogadorDaVez(partida.getJogador2());
        }
    }

    public void passarVez() {
        // The turn changes first, then the end check runs, so a pass with an empty pile can end a
        // locked game.
        partida.alternarJogadorDaVez();
        if (partida.isPartidaEmRede()) {
            enviarMensagemAlternarJogadorDaVez();
        }
        verificarFimPartida();
    }

    private void enviarMensagemVencedor(Jogador vencedor) {
        atorNetgames.enviarJogada(new Mensagem(vencedor.getNome(), vencedor.getPontos()));
    }

    private void enviarMensagemAlternarJogadorDaVez() {
        atorNetgames.enviarJogada(new Mensagem(EnumTipoMensagem.ALTERNAR_JOGADOR_DA_VEZ));
    }

    private void enviarMensagemInicioPartida() {
        atorNetgames.enviarJogada(new Mensagem(EnumTipoMensagem.INICIO_PARTIDA));
    }

    private void enviarMensagemPecasCriadasParaComprar() {
        atorNetgames.enviarJogada(new Mensagem(EnumTipoMensagem.PECAS_PARA_COMPRAR, pecasParaComprar));
    }

    private void enviarMensagemPecasCriadasJogadorOnline() {
        atorNetgames.enviarJogada(new Mensagem(EnumTipoMensagem.PECAS_SORTEADAS_JOGADOR_ONLINE, partida.getJogador2().getPecas()));
    }

    private void enviarMensagemPecasCriadasJogadorServidor() {
        atorNetgames.enviarJogada(new Mensagem(EnumTipoMensagem.PECAS_SORTEADAS_JOGADOR_SERVIDOR, partida.getJogador1().getPecas()));
    }

    public void receberJogada(Mensagem msg) {

        System.out.println("mensagem recebida: " + msg.getTipoMensagem());

        switch (msg.getTipoMensagem()) {
            case ENVIO_STRING:
                exibirMensagem(msg.getMensagem());
                break;

            case PECAS_SORTEADAS_JOGADOR_SERVIDOR:
                // Hands arrive from the dealer's point of view, so the dealer's own hand becomes
                // the remote jogador2 here.
                partida.getJogador2().setPecas(msg.getPecas());
                break;

            case PECAS_SORTEADAS_JOGADOR_ONLINE:
                partida.getJogador1().setPecas(msg.getPecas());
                break;

            case PECAS_PARA_COMPRAR:
                pecasParaComprar = msg.getPecas();
                break;

            case ENVIO_PECA_COMPRADA:
                // A piece drawn by the peer leaves the local pile by equality and joins the remote
                // player's hand, keeping both piles the same length.
                pecasParaComprar.remove(msg.getPeca());
                partida.getJogador2().getPecas().add(msg.getPeca());
                break;

            case ENVIO_PECA_LANCE:
                // The remote move is replayed without turn checks. It also updates the ends,
                // places the piece and switches the turn here.
                procederLance(partida.getJogador2(), msg.getPeca(), true);
                partida.getJogador2().getPecas().remove(msg.getPeca());
                break;

            case INICIO_PARTIDA:
                // The receiving side builds its hand view only now, after the pile and both hands
                // have arrived.
                panelJogador1.criarPecasTelaJogador();
                partida.setPartidaEmAndamento(true);
                revalidate();
                break;

            case ALTERNAR_JOGADOR_DA_VEZ:
                partida.alternarJogadorDaVez();
                break;

            case INFORMAR_VENCEDOR:
                // Stops the local match and records the peer-reported winner and points in the
                // same ranking used for local wins.
                partida.setPartidaEmAndamento(false);
                exibirMensagem("Jogador vencedor: " + msg.getMensagem());
                Ranking.getInstance().adicionarAoRanking(msg.getMensagem(), msg.getPontos());
                break;
            default:
                break;
        }
    }

    // ======================== NETGAMES ADAPTER ==================================================
    public void fechar() {
        // atorNetgames is only created by iniciarPartidaEmRede, so this needs a network match to
        // have been started.
        atorNetgames.desconectar();
    }

    public void conexaoPerdida() {
        // Marking the match as not running makes later plays and draws show the not-running
        // message.
        partida.setPartidaEmAndamento(false);
        exibirMensagem("fechado por perda de conexao ou por timeout");
    }

    /**
     * Metodo responsavel pelo dialog tabela do ranking
     */
    public void exibirRanking() {
        JDialog dialogRanking = new JDialog(this);
        dialogRanking.setSize(500, 400);
        dialogRanking.setLayout(new FlowLayout());

        JTable tabela = Ranking.getInstance().getTabelaRanking();

        JScrollPane scrollPane = new JScrollPane(tabela);
        // Makes the table fill the scroll pane's height even when it has few rows.
        tabela.setFillsViewportHeight(true);

        dialogRanking.add(scrollPane);
        dialogRanking.setVisible(true);
    }

    public int getValorPontaDireita() {
        return valorPontaDireita;
    }

    public int getValorPontaEsquerda() {
        return valorPontaEsquerda;
    }

    public String getIpServidorNetgames() {
        return ipServidorNetgames;
    }

    public void setIpServidorNetgames(String ipServidorNetgames) {
        this.ipServidorNetgames = ipServidorNetgames;
    }

    public Partida getPartida() {
        return partida;
    }

    public List<Peca> getPecasParaComprar() {
        return pecasParaComprar;
    }

    public void setPecasParaComprar(List<Peca> pecasParaComprar) {
        this.pecasParaComprar = pecasParaComprar;
    }
}
