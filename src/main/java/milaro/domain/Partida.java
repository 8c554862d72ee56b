/*
 * Keeps the state of one match: its two players, the player whose turn it is, and whether the
 * match is running and whether it is played over the network. Turn checks compare by reference, so
 * jogadorDaVez must be the very jogador1 or jogador2 object for souJogadorDaVez and
 * alternarJogadorDaVez to work as two alternating turns.
 */
package milaro.domain;

/**
 * Estado de uma partida: os dois jogadores e de quem eh a vez.
 */
public class Partida {

    private Jogador jogador1;
    private Jogador jogador2;
    private Jogador jogadorDaVez;
    private boolean partidaEmAndamento;
    private boolean partidaEmRede;

    public boolean souJogadorDaVez(Jogador jogador) {
        // A different Jogador object with the same name and id does not count as the player on
        // turn.
        return jogador == jogadorDaVez;
    }

    /**
     * Passa a vez ao outro jogador; sem jogador da vez, ela vai ao jogador1.
     */
    public void alternarJogadorDaVez() {
        // Any jogadorDaVez that is not the jogador1 object hands the turn to jogador1, including
        // jogador2 and a player who is neither of the two.
        if (jogadorDaVez == jogador1) {
            jogadorDaVez = jogador2;
        } else {
            jogadorDaVez = jogador1;
        }
    }

    public Jogador getJogador1() {
        return jogador1;
    }

    public void setJogador1(Jogador jogador1) {
        this.jogador1 = jogador1;
    }

    public Jogador getJogador2() {
        return jogador2;
    }

    public void setJogador2(Jogador jogador2) {
        this.jogador2 = jogador2;
    }

    public Jogador getJogadorDaVez() {
        return jogadorDaVez;
    }

    public void setJogadorDaVez(Jogador jogadorDaVez) {
        this.jogadorDaVez = jogadorDaVez;
    }

    public boolean isPartidaEmAndamento() {
        return partidaEmAndamento;
    }

    public void setPartidaEmAndamento(boolean partidaEmAndamento) {
        this.partidaEmAndamento = partidaEmAndamento;
    }

    public boolean isPartidaEmRede() {
        return partidaEmRede;
    }

    public void setPartidaEmRede(boolean partidaEmRede) {
        this.partidaEmRede = partidaEmRede;
    }
}
