/*
 * Shows an Algorithm's readable program as a list of lines and watches that algorithm as an
 * Observer. Each notification reloads the lines and selects the current program line. The shared
 * Actions object hears selection changes only while it is registered on the list.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import model.Algorithm;

public class ProgramView extends JPanel implements Observer {
private JList<String> myCode;
private Algorithm myAlgorithm;
private Actions myActions;

public ProgramView(Algorithm algorithm,Actions actions) {
    super();
    setLayout(new BorderLayout());
    myAlgorithm=algorithm;
    myActions=actions;
    
    // The list starts with the program text as it is when the view is built; later text arrives
    // only through update().
    myCode=new JList<String>(algorithm.getReadableProgram());
    myCode.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    myCode.addListSelectionListener(actions);
    myCode.setFont(new Font("Monospaced",Font.BOLD,16));
    myCode.setLayoutOrientation(JList.VERTICAL);
    myCode.setVisibleRowCount(-1);
    
    add(myCode);
    algorithm.addObserver(this);
}

@Override
public void update(Observable o, Object arg) {
    update();
}

private void update() {
  myCode.setListData(myAlgorithm.getReadableProgram());
  int line=myAlgorithm.getCurrentProgramLine();
  // Selecting the line also fires selection events, so myActions sees this change whenever it is
  // registered.
  myCode.setSelectedIndex(line);
  repaint();
}

public void setProgram(Algorithm algorithm) {
    // The old algorithm is detached first, so its later notifications no longer reload this view.
    myAlgorithm.deleteObserver(this);
    myAlgorithm=algorithm;
    algorithm.addObserver(this);
    update();
}

public void setEnabledActions(boolean b) {
    if (b) {
        // The constructor already adds this listener once, so a true call while it is still
        // registered adds it a second time.
        myCode.addListSelectionListener(myActions);
    } else {
        myCode.removeListSelectionListener(myActions);
    }
}

public void setEnabledSelection(boolean b) {
    myCode.setEnabled(b);
}

}
