/*
 * A Swing label that stands for one tile with two side values, showing an image and a tooltip. Its
 * two keys name the image for each orientation in the Arquivos map. rotacionar switches the icon
 * to the image for the reversed key through Util. equals and hashCode treat a tile and its reverse
 * as the same tile.
 */
package milaro.domain;

import milaro.util.Util;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class Peca extends JLabel {

    private String identificacao;
    private int ladoEsquerdo;
    private int ladoDireito;

    private String chave;
    private String chaveInversa;

    public Peca(String identificacao, int ladoEsquerdo, int ladoDireito, ImageIcon imagem) {
        this.identificacao = identificacao;
        this.ladoEsquerdo = ladoEsquerdo;
        this.ladoDireito = ladoDireito;
        this.setIcon(imagem);
        this.setToolTipText(identificacao);
        // Keys are built once here, e.g. sides 2 and 5 give chave "2x5" and chaveInversa "5x2";
        // the side setters don't recompute them.
        this.chave = ladoEsquerdo + "x" + ladoDireito;
        this.chaveInversa = ladoDireito + "x" + ladoEsquerdo;
    }

    /**
     * Only the icon changes, to the chaveInversa image; sides and keys stay as they are, so a
     * second call shows the same inverse image again rather than flipping back.
     */
    public void rotacionar() {
        Util.rotacionarPeca(this);
    }

    public String getIdentificacao() {
        return identificacao;
    }

    public void setIdentificacao(String identificacao) {
        this.identificacao = identificacao;
    }

    public int getLadoEsquerdo() {
        return ladoEsquerdo;
    }

    public void setLadoEsquerdo(int ladoEsquerdo) {
        this.ladoEsquerdo = ladoEsquerdo;
    }

    public int getLadoDireito() {
        return ladoDireito;
    }

    public void setLadoDireito(int ladoDireito) {
        this.ladoDireito = ladoDireito;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getChaveInversa() {
        return chaveInversa;
    }

    public void setChaveInversa(String chaveInversa) {
        this.chaveInversa = chaveInversa;
    }

    @Override
    public String toString() {
        return "Peca{" + "ladoEsquerdo=" + ladoEsquerdo + ", ladoDireito=" + ladoDireito + '}';
    }

    @Override
    public boolean equals(Object obj) {
        Peca p = (Peca) obj;
        // Matches either orientation, so a 2x5 tile equals a 5x2 tile.
        if ((p.getLadoDireito() == ladoDireito && p.getLadoEsquerdo() == ladoEsquerdo)
                || (p.getLadoDireito() == ladoEsquerdo && p.getLadoEsquerdo() == ladoDireito)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // E.g. 2x5 and 5x2 both give 43*3+2 = 131, then 43*131+5 = 5638.
        int hash = 3;
        // the same for a tile and its reverse, as equals
        hash = 43 * hash + Math.min(this.ladoEsquerdo, this.ladoDireito);
        hash = 43 * hash + Math.max(this.ladoEsquerdo, this.ladoDireito);
        return hash;
    }
}
