/*
 * A single modal dialog shows an element's name and value read-only, with an editable message
 * field. setFields must run before the dialog is shown, because OK sends the stored element and
 * the message to the frame's controller and then hides the dialog. Cancel hides the dialog and
 * does nothing else. The frame given on first creation must be an AlgoTouchFrame, or the cast
 * throws ClassCastException.
 */
package view;

import control.Messages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import layout.Placement;

import model.AlgoElement;
import model.AlgoVariable;

public class ShowVariableDialog extends JDialog implements ActionListener {

public static final String DIALOG_SHOW_TITLE = "DIALOG_SHOW_TITLE";
public static final String INVALID_VALUE = "INVALID_VALUE";

private JTextField elementName;
private JTextField elementMessage;
private JTextField elementValue;
private AlgoTouchFrame mainFrame;
private JButton btCancel;
private JButton btOk;

private AlgoElement who;

private static ShowVariableDialog showVariableDialog=null;

/**
 * The dialog is created on the first call only. Later calls reuse it and just re-centre it on the
 * given frame, while mainFrame stays the first one.
 */
public static ShowVariableDialog obtainShowVariableDialog(JFrame mainFrame) {
    if (showVariableDialog==null) {
        showVariableDialog=new ShowVariableDialog(mainFrame);
    }
    showVariableDialog.setLocationRelativeTo(mainFrame);
    return showVariableDialog;
}

private ShowVariableDialog(JFrame mainFrame) {
    super(mainFrame);
    this.mainFrame=(AlgoTouchFrame)mainFrame;

    setTitle(Messages.getString(DIALOG_SHOW_TITLE));
    createLayout();
    pack();
    setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

}

private void createLayout() {
    // The same 3-pixel padding serves both as the panel border and as each cell's insets.
    int pt = 3;
	int pl = 3;
    int pb = 3;
    int pr = 3;
    int currentY = 0;

    setLayout(new BorderLayout());

    JPanel contentPanel = new JPanel();
    Placement gblCenter=new Placement();
    contentPanel.setLayout(gblCenter);

    contentPanel.setBorder(new EmptyBorder(pt, pl, pb, pr));

    JLabel lblName = new JLabel(Messages.getString("NAME"));
    // The grid has three rows of two columns: labels are right-aligned in column 0 and fields
    // left-aligned in column 1.
    gblCenter.place(lblName, 0, currentY, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, pt, pl, pb, pr);
    contentPanel.add(lblName);

    elementName=new JTextField();
    elementName.setEditable(false);
    elementName.setColumns(10);
    gblCenter.place(elementName, 1, currentY, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, pt, pl, pb, pr);
    contentPanel.add(elementName);

    currentY++;

    JLabel lblPrompt = new JLabel(Messages.getString("MESSAGE"));
    gblCenter.place(lblPrompt, 0, currentY, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, pt, pl, pb, pr);
    contentPanel.add(lblPrompt);

    elementMessage = new JTextField();
    elementMessage.setColumns(20);
    gblCenter.place(elementMessage, 1, currentY, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, pt, pl, pb, pr);

    contentPanel.add(elementMessage);

    currentY++;

    JLabel lblValue = new JLabel(Messages.getString("VALUE"));
    gblCenter.place(lblValue, 0, currentY, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, pt, pl, pb, pr);
    contentPanel.add(lblValue);

    elementValue = new JTextField();
    elementValue.setEditable(false);
    elementValue.setHorizontalAlignment(SwingConstants.RIGHT);
    elementValue.setColumns(10);
    gblCenter.place(elementValue, 1, currentY, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, pt, pl, pb, pr);
    contentPanel.add(elementValue);
    add(contentPanel, BorderLayout.CENTER);

    JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));

    btCancel = new JButton(Messages.getString("CANCEL"));
    btCancel.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Hiding keeps the instance and its field contents for the next
            // obtainShowVariableDialog call.
            setVisible(false);
        }

    });
    buttonPane.add(btCancel);

    btOk = new JButton(Messages.getString("OK"));
    btOk.addActionListener(this);
    buttonPane.add(btOk);
    add(buttonPane, BorderLayout.SOUTH);

}

@Override
public void actionPerformed(ActionEvent evt) {
    boolean correctValues = true;

    String message =elementMessage.getText();

    // When the message is empty, the field is filled with the invalid-value text and the dialog
    // stays open. That text is not empty, so a second OK sends it as the message.
    if (message.length() == 0) {
        correctValues = false;
        elementMessage.setText(Messages.getString(INVALID_VALUE));
    }
    if (correctValues) {
        mainFrame.getController().showCurrentVariableValue(message,who);
        setVisible(false);
    }
}

public void setFields(AlgoElement who) {
    this.who=who;
    elementName.setText(who.getName());
    // The message is preset from the element's name each time, replacing whatever was typed
    // before.
    elementMessage.setText("La valeur de "+who.getName());
    // For an element that is not an AlgoVariable, the value field keeps the text from the previous
    // call.
    if (who instanceof AlgoVariable) {
        switch (who.getElementType()) {
        case INT:    
            elementValue.setText(((AlgoVariable)who).getValue()+"");
            break;
        case CHAR:
            // A CHAR value is shown as the character for its code, so 65 displays as "A".
            elementValue.setText((char)((AlgoVariable)who).getValue()+"");
            break;
        default:
            elementValue.setText("");
        }
    }
}

}
