/*
 * Entry point: builds a Tabuleiro and makes it visible.
 */
package milaro;

import milaro.view.Tabuleiro;

public class Milaro {

    public static void main(String[] args) {
        Tabuleiro tabuleiro = new Tabuleiro();
        tabuleiro.setVisible(true);
    }

}
