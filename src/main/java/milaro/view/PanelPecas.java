/*
 * Green table panel that keeps the played pieces in left-to-right order in pecasMesa and lays them
 * out in a single row with GroupLayout. Pieces go into the sequential group on the horizontal axis
 * and into the parallel group on the vertical axis, so each piece sits after the previous one and
 * all share one row.
 */
package milaro.view;

import milaro.domain.Peca;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * Objeto PanelPecas que controla a disposicao das pecas no painel
 */
public class PanelPecas extends JPanel {
    /**
     * Holds the pieces in table order, from the left end to the right end.
     */
    private List<Peca> pecasMesa = new ArrayList<Peca>(28);
    private GroupLayout.SequentialGroup seq;
    private GroupLayout.ParallelGroup par;
    
    public PanelPecas(Tabuleiro tabuleiro){
        this.setBackground(Color.GREEN);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        seq = layout.createSequentialGroup();
        par = layout.createParallelGroup();
        layout.setHorizontalGroup(layout.createParallelGroup().addGroup(seq));
        layout.setVerticalGroup(layout.createSequentialGroup().addGroup(par));
    }
    
    /**
     * A pos of -1 puts the piece first (left end) and 1 puts it last (right end). Any other value,
     * used for the first piece, also appends. For example, table [A] with piece B and pos -1 gives
     * [B, A].
     */
    public void adicionarPecaNaMesa(Peca peca, int pos){
        if(pos == -1) {
            List<Peca> tmpLista = new ArrayList<Peca>(30);
            tmpLista.add(peca);
            tmpLista.addAll(pecasMesa);
            pecasMesa = tmpLista;
            System.out.println("add na esquerda");
        } else if(pos == 1) {
            pecasMesa.add(peca);
            System.out.println("add na direita");
        } else {
            pecasMesa.add(peca);
            System.out.println("primeira adicionada");
        }
        
        // limpa todos os botoes
        for(Peca p : pecasMesa){
            // Every piece is taken off the panel and then added again, so the layout follows the
            // new order.
            remove(p);
        }
        
        // adiciona novamente os botoes
        for(Peca p : pecasMesa){
            par.addComponent(p, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            seq.addComponent(p, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        }
        
        // chama revalidate para atualizar a lista de pecas
        revalidate();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<Peca> getPecasMesa() {
        return pecasMesa;
    }
}
