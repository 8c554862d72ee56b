package milaro.domain;

import java.io.Serializable;

/**
 * Uma entrada do ranking, gravada no arquivo junto com as outras.
 */
public class Rank implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nome;
    private int pontos;

    public Rank(String nome, int pontos) {
        this.nome = nome;
        this.pontos = pontos;
    }

    public String getNome() {
        return nome;
    }

    public int getPontos() {
        return pontos;
    }
}
