/*
 * Holds one player's name, hand of tiles, points and whether the player plays over the network;
 * the class only stores these values and applies no game rules.
 */
package milaro.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Jogador da partida, com as pecas da sua mao.
 */
public class Jogador {

    private int id;
    private String nome;
    /**
     * The hand starts empty. getPecas hands out this same list, so callers that add or remove
     * tiles change the hand itself, and setPecas puts the caller's list in its place without
     * copying it.
     */
    private List<Peca> pecas = new ArrayList<Peca>();
    private int pontos;
    private boolean jogadorOnline;

    /**
     * A player built with this constructor counts as not online.
     */
    public Jogador(int id, String nome) {
        this(id, nome, false);
    }

    public Jogador(int id, String nome, boolean jogadorOnline) {
        this.id = id;
        this.nome = nome;
        this.jogadorOnline = jogadorOnline;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<Peca> getPecas() {
        return pecas;
    }

    public void setPecas(List<Peca> pecas) {
        this.pecas = pecas;
    }

    public int getPontos() {
        return pontos;
    }

    public void setPontos(int pontos) {
        this.pontos = pontos;
    }

    public boolean isJogadorOnline() {
        return jogadorOnline;
    }
}
