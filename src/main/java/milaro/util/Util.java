/*
 * Static helpers for tiles. criarPecas builds the full set of 28 distinct pairs of values 0 to 6
 * and gives each one its image from Arquivos by key. rotacionarPeca switches a tile's icon to its
 * reversed-key image.
 */
package milaro.util;

import milaro.domain.Peca;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class Util {

    public static void associarImagem(Peca peca) {
        // A key not in the map gives null, and the label is then shown without an icon.
        ImageIcon imagem = Arquivos.getInstance().getImagens().get(peca.getChave());
        peca.setIcon(imagem);
    }

    public static List<Peca> criarPecas() {
        List<Peca> pecas = new ArrayList<Peca>(28);
        
        // 49 ordered pairs are tried; reversed repeats are skipped, leaving 28, each with left ≤
        // right. For example, (1,0) is skipped because (0,1) was made earlier.
        for (int ladoEsquerdo = 0; ladoEsquerdo < 7; ladoEsquerdo++) {
            for (int ladoDireito = 0; ladoDireito < 7; ladoDireito++) {
                // ignora combinacoes ja criadas na ordem inversa
                if (!checaPresencaValor(pecas, ladoEsquerdo, ladoDireito)) {
                    // The identificacao is the two digits with no separator, e.g. "36", and
                    // becomes the tooltip.
                    Peca peca = new Peca(ladoEsquerdo + "" + ladoDireito, ladoEsquerdo, ladoDireito, null);
                    peca.setBounds(new Rectangle(50, 25));
                    peca.setMaximumSize(new Dimension(50, 25));
                    
                    Util.associarImagem(peca);
                    
                    pecas.add(peca);
                }
            }
        }
        return pecas;
    }

    /**
     * Linear scan per pair, matching in either orientation.
     */
    private static boolean checaPresencaValor(List<Peca> pecas, int ladoA, int ladoB) {
        for (Peca peca : pecas) {
            if ((peca.getLadoEsquerdo() == ladoA && peca.getLadoDireito() == ladoB) || (peca.getLadoEsquerdo() == ladoB && peca.getLadoDireito() == ladoA)) {
                return true;
            }
        }
        return false;
    }

    public static void rotacionarPeca(Peca peca) {
        ImageIcon imagem = Arquivos.getInstance().getImagens().get(peca.getChaveInversa());
        peca.setIcon(imagem);
    }
}
