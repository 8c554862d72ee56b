/*
 * Runs a daemon thread, started when the class loads, that scans all windows about every 30 ms.
 * When it finds a JOptionPane dialog that has been showing for over 200 ms, it records the
 * dialog's owner and message and closes it with OK or Cancel. Tests queue answers with responder
 * before the action that opens an input prompt, and each input prompt takes the next queued
 * answer. Prompts that take no input get OK. The other helpers let tests find components, click
 * menus, buttons and tiles, and wait for a condition for up to 20 seconds.
 */
package milaro;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertTrue;

/**
 * Answers the game's JOptionPane dialogs as a player would, with the queued names for the input
 * prompts, and keeps the text each window showed.
 */
public class Dialogos {

    /**
     * Built with new String so it is a distinct object. atender compares answers to it by
     * reference, so a queued literal "cancelar" is typed in as text, while this constant cancels
     * the prompt.
     */
    public static final String CANCELAR = new String("cancelar");

    /**
     * The test thread adds to this queue and the dialog thread takes from it, so it must be a
     * concurrent queue.
     */
    private static final Queue<String> respostas = new ConcurrentLinkedQueue<String>();
    /**
     * Each entry is {owner window, message text}. Copy-on-write lets tests iterate over the list
     * while the dialog thread appends to it.
     */
    private static final List<Object[]> mostrados = new CopyOnWriteArrayList<Object[]>();

    static {
        Thread atendente = new Thread(Dialogos::atender);
        atendente.setDaemon(true);
        atendente.start();
    }

    public static void responder(String... nomes) {
        respostas.addAll(Arrays.asList(nomes));
    }

    /**
     * Texts shown with that owner window, or with any when dono is null.
     */
    public static List<String> mostrados(Window dono) {
        List<String> textos = new ArrayList<String>();
        for (Object[] mostrado : mostrados) {
            if (dono == null || mostrado[0] == dono) {
                textos.add((String) mostrado[1]);
            }
        }
        return textos;
    }

    public static boolean mostrou(Window dono, String inicio) {
        return mostrados(dono).stream().anyMatch(texto -> texto.startsWith(inicio));
    }

    public static void esperar(BooleanSupplier condicao) {
        // Checks the condition every 20 ms and fails the test through assertTrue once 20 s pass
        // without it holding.
        long limite = System.currentTimeMillis() + 20000;
        while (!condicao.getAsBoolean()) {
            assertTrue("tempo esgotado", System.currentTimeMillis() < limite);
            dormir(20);
        }
    }

    public static void clicarMenu(JFrame janela, String texto) {
        // Searches only the items directly inside each top-level menu. Every menu-bar component
        // must be a JMenu and every item an AbstractButton, or the cast throws ClassCastException.
        for (Component menu : janela.getJMenuBar().getComponents()) {
            for (Component item : ((JMenu) menu).getMenuComponents()) {
                if (((AbstractButton) item).getText().equals(texto)) {
                    ((AbstractButton) item).doClick();
                    return;
                }
            }
        }
        throw new AssertionError("sem o menu " + texto);
    }

    public static Component achar(Container raiz, Predicate<Component> criterio) {
        for (Component filho : raiz.getComponents()) {
            // Searches depth first in component order. A matching child is returned before its own
            // children or any later sibling is searched, and null comes back when nothing matches.
            Component achado = criterio.test(filho) ? filho : filho instanceof Container ? achar((Container) filho, criterio) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    public static AbstractButton botao(Container raiz, String texto) {
        return (AbstractButton) achar(raiz, filho -> filho instanceof AbstractButton && texto.equals(((AbstractButton) filho).getText()));
    }

    /**
     * The player's tiles: the dock beside the Comprar Peca button.
     */
    public static Container doca(Container janela) {
        // Requires the Comprar Peca button to sit in a panel with a BorderLayout whose CENTER
        // holds the dock. If the button is not found, the call throws NullPointerException.
        Container painel = botao(janela, "Comprar Peca").getParent();
        return (Container) ((BorderLayout) painel.getLayout()).getLayoutComponent(BorderLayout.CENTER);
    }

    public static void clicar(Component peca) {
        // Builds a synthetic single click at (1,1) and dispatches it straight to the component, so
        // it does not depend on where the tile sits on screen.
        peca.dispatchEvent(new MouseEvent(peca, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    private static void atender() {
        // Maps each pane seen on the previous pass to the time it was first seen. Replacing this
        // map with abertos on every pass drops panes that have closed.
        Map<JOptionPane, Long> vistos = new HashMap<JOptionPane, Long>();
        // Lasts for the life of the thread, so a pane that is still showing on later passes is not
        // answered twice.
        List<JOptionPane> respondidos = new ArrayList<JOptionPane>();
        while (true) {
            Map<JOptionPane, Long> abertos = new HashMap<JOptionPane, Long>();
            try {
                for (Window janela : Window.getWindows()) {
                    if (janela instanceof JDialog && janela.isShowing() && ((JDialog) janela).getContentPane().getComponentCount() > 0
                            && ((JDialog) janela).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane painel = (JOptionPane) ((JDialog) janela).getContentPane().getComponent(0);
                        // Keeps a pane's first-seen time, or stamps the current time for a pane
                        // that is new on this pass. For example, a pane first seen at time t is
                        // answered on the first pass after t+200 ms, roughly seven 30 ms passes
                        // later.
                        abertos.put(painel, vistos.getOrDefault(painel, System.currentTimeMillis()));
                        // answered on the event thread, as a click, once it has been showing a while: a
                        // dialog shown off the event thread is only waiting for its answer some time after
                        // it shows
                        if (System.currentTimeMillis() - abertos.get(painel) > 200 && !respondidos.contains(painel)) {
                            respondidos.add(painel);
                            // Recorded before the answer is queued, so once the blocked caller
                            // returns, its text is already in mostrados.
                            mostrados.add(new Object[] {janela.getOwner(), String.valueOf(painel.getMessage())});
                            // When the queue is empty this gives null, which cancels the prompt
                            // just as CANCELAR does.
                            String resposta = painel.getWantsInput() ? respostas.poll() : "";
                            SwingUtilities.invokeLater(() -> {
                                // Runs on the event thread. Setting the pane's value is what makes
                                // JOptionPane close its dialog.
                                if (resposta != null && resposta != CANCELAR) {
                                    painel.setInputValue(resposta);
                                }
                                painel.setValue(resposta == null || resposta == CANCELAR ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
                            });
                        }
                    }
                }
            } catch (RuntimeException ex) {
                // a dialog closed while it was read: look again
            }
            // A pane missing from this pass loses its first-seen time, but respondidos still keeps
            // it from being answered again.
            vistos = abertos;
            dormir(30);
        }
    }

    private static void dormir(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
        }
    }
}
