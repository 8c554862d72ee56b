/*
 * A lazily created single holder that reads every image at construction into a map keyed by name.
 * "comprar" is one key. The others are tile keys in the "AxB" form that Peca builds. Util looks
 * icons up by a tile's chave or chaveInversa, so each orientation of the 28 tiles from 0 to 6 has
 * its own entry: 7 doubles plus 21 pairs in each order, 50 entries with "comprar".
 */
package milaro.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class Arquivos {

    /**
     * Stays null while construction keeps failing, so each later getInstance call retries reading
     * all files.
     */
    private static Arquivos instance;
    /**
     * Filled once by the constructor and handed out as is by getImagens, so callers share the same
     * map.
     */
    private HashMap<String, ImageIcon> imagens = null;

    /**
     * If any read throws, the error is only logged and null is returned. A caller such as
     * Util.associarImagem then receives null instead of a holder.
     */
    public static Arquivos getInstance() {
        if (instance == null) {
            try {
                instance = new Arquivos();
            } catch (Exception ex) {
                // Logged with a null message; the exception carries the details.
                Logger.getLogger(Arquivos.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return instance;
    }

    public HashMap<String, ImageIcon> getImagens() {
        return imagens;
    }

    /**
     * Paths are relative, so they resolve against the process working directory. A single
     * IOException while reading any file aborts the whole constructor, and no partial map is kept.
     */
    private Arquivos() throws IOException {
        imagens = new HashMap<String, ImageIcon>(50);
        // Not a tile image; kept under its own name in the same map.
        imagens.put("comprar", new ImageIcon(ImageIO.read(new File("./imagens/comprar.png"))));

        // Doubles come from the dobres folder and need one key each, since the reversed key is the
        // same string.
        imagens.put("0x0", new ImageIcon(ImageIO.read(new File("./imagens/pecas/dobres/0x0.jpg"))));
        imagens.put("1x1", new ImageIcon(ImageIO.read(new File("./imagens/pecas/dobres/1x1.jpg"))));
        imagens.put("2x2", new ImageIcon(ImageIO.read(new File("./imagens/pecas/dobres/2x2.jpg"))));
        imagens.put("3x3", new ImageIcon(ImageIO.read(new File("./imagens/pecas/dobres/3x3.jpg"))));
        imagens.put("4x4", new ImageIcon(ImageIO.read(new File("./imagens/pecas/dobres/4x4.jpg"))));
        imagens.put("5x5", new ImageIcon(ImageIO.read(new File("./imagens/pecas/dobres/5x5.jpg"))));
        imagens.put("6x6", new ImageIcon(ImageIO.read(new File("./imagens/pecas/dobres/6x6.jpg"))));

        // Keys with the larger value on the left.
        imagens.put("1x0", new ImageIcon(ImageIO.read(new File("./imagens/pecas/1x0.jpg"))));
        imagens.put("2x0", new ImageIcon(ImageIO.read(new File("./imagens/pecas/2x0.jpg"))));
        imagens.put("2x1", new ImageIcon(ImageIO.read(new File("./imagens/pecas/2x1.jpg"))));
        imagens.put("3x0", new ImageIcon(ImageIO.read(new File("./imagens/pecas/3x0.jpg"))));
        imagens.put("3x1", new ImageIcon(ImageIO.read(new File("./imagens/pecas/3x1.jpg"))));
        imagens.put("3x2", new ImageIcon(ImageIO.read(new File("./imagens/pecas/3x2.jpg"))));
        imagens.put("4x0", new ImageIcon(ImageIO.read(new File("./imagens/pecas/4x0.jpg"))));
        imagens.put("4x1", new ImageIcon(ImageIO.read(new File("./imagens/pecas/4x1.jpg"))));
        imagens.put("4x2", new ImageIcon(ImageIO.read(new File("./imagens/pecas/4x2.jpg"))));
        imagens.put("4x3", new ImageIcon(ImageIO.read(new File("./imagens/pecas/4x3.jpg"))));
        imagens.put("5x0", new ImageIcon(ImageIO.read(new File("./imagens/pecas/5x0.jpg"))));
        imagens.put("5x1", new ImageIcon(ImageIO.read(new File("./imagens/pecas/5x1.jpg"))));
        imagens.put("5x2", new ImageIcon(ImageIO.read(new File("./imagens/pecas/5x2.jpg"))));
        imagens.put("5x3", new ImageIcon(ImageIO.read(new File("./imagens/pecas/5x3.jpg"))));
        imagens.put("5x4", new ImageIcon(ImageIO.read(new File("./imagens/pecas/5x4.jpg"))));
        imagens.put("6x0", new ImageIcon(ImageIO.read(new File("./imagens/pecas/6x0.jpg"))));
        imagens.put("6x1", new ImageIcon(ImageIO.read(new File("./imagens/pecas/6x1.jpg"))));
        imagens.put("6x2", new ImageIcon(ImageIO.read(new File("./imagens/pecas/6x2.jpg"))));
        imagens.put("6x3", new ImageIcon(ImageIO.read(new File("./imagens/pecas/6x3.jpg"))));
        imagens.put("6x4", new ImageIcon(ImageIO.read(new File("./imagens/pecas/6x4.jpg"))));
        imagens.put("6x5", new ImageIcon(ImageIO.read(new File("./imagens/pecas/6x5.jpg"))));

        // Mirrored keys, smaller value on the left. These are the ones Util.criarPecas assigns
        // first, and the ones a rotated tile looks up: 5x2 rotated reads "2x5".
        imagens.put("0x1", new ImageIcon(ImageIO.read(new File("./imagens/pecas/0x1.jpg"))));
        imagens.put("0x2", new ImageIcon(ImageIO.read(new File("./imagens/pecas/0x2.jpg"))));
        imagens.put("1x2", new ImageIcon(ImageIO.read(new File("./imagens/pecas/1x2.jpg"))));
        imagens.put("0x3", new ImageIcon(ImageIO.read(new File("./imagens/pecas/0x3.jpg"))));
        imagens.put("1x3", new ImageIcon(ImageIO.read(new File("./imagens/pecas/1x3.jpg"))));
        imagens.put("2x3", new ImageIcon(ImageIO.read(new File("./imagens/pecas/2x3.jpg"))));
        imagens.put("0x4", new ImageIcon(ImageIO.read(new File("./imagens/pecas/0x4.jpg"))));
        imagens.put("1x4", new ImageIcon(ImageIO.read(new File("./imagens/pecas/1x4.jpg"))));
        imagens.put("2x4", new ImageIcon(ImageIO.read(new File("./imagens/pecas/2x4.jpg"))));
        imagens.put("3x4", new ImageIcon(ImageIO.read(new File("./imagens/pecas/3x4.jpg"))));
        imagens.put("0x5", new ImageIcon(ImageIO.read(new File("./imagens/pecas/0x5.jpg"))));
        imagens.put("1x5", new ImageIcon(ImageIO.read(new File("./imagens/pecas/1x5.jpg"))));
        imagens.put("2x5", new ImageIcon(ImageIO.read(new File("./imagens/pecas/2x5.jpg"))));
        imagens.put("3x5", new ImageIcon(ImageIO.read(new File("./imagens/pecas/3x5.jpg"))));
        imagens.put("4x5", new ImageIcon(ImageIO.read(new File("./imagens/pecas/4x5.jpg"))));
        imagens.put("0x6", new ImageIcon(ImageIO.read(new File("./imagens/pecas/0x6.jpg"))));
        imagens.put("1x6", new ImageIcon(ImageIO.read(new File("./imagens/pecas/1x6.jpg"))));
        imagens.put("2x6", new ImageIcon(ImageIO.read(new File("./imagens/pecas/2x6.jpg"))));
        imagens.put("3x6", new ImageIcon(ImageIO.read(new File("./imagens/pecas/3x6.jpg"))));
        imagens.put("4x6", new ImageIcon(ImageIO.read(new File("./imagens/pecas/4x6.jpg"))));
        imagens.put("5x6", new ImageIcon(ImageIO.read(new File("./imagens/pecas/5x6.jpg"))));

    }
}
