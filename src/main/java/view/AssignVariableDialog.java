/*
 * Modal dialog, kept as a single shared instance, that shows a variable's name, a prompt and its
 * value; setFields must be called before the user confirms, since the button handler reads the
 * stored element. On a valid prompt and value it passes both to the controller's inputValue and
 * hides itself; otherwise it stays open.
 */
package view;

import control.Controller;
import control.Messages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

/**
 * Asks a new value for a variable, with the prompt message recorded with it.
 */
@SuppressWarnings("serial")
public class AssignVariableDialog extends JDialog implements ActionListener {

	/**
	 * Created on first request and then reused, so its fields keep whatever the last setFields
	 * wrote.
	 */
	private static AssignVariableDialog assignVariableDialog = null;

	private JTextField elementName;
	private JTextField elementMessage;
	private JTextField elementValue;
	private AlgoTouchFrame mainFrame;

	private AlgoElement who;

	public static AssignVariableDialog obtainAssignVariableDialog(JFrame mainFrame) {
		if (assignVariableDialog == null) {
			assignVariableDialog = new AssignVariableDialog(mainFrame);
		}
		assignVariableDialog.setLocationRelativeTo(mainFrame);
		return assignVariableDialog;
	}

	private AssignVariableDialog(JFrame mainFrame) {
		super(mainFrame);
		// The cast needs the frame to be an AlgoTouchFrame, which supplies the controller.
		this.mainFrame = (AlgoTouchFrame) mainFrame;
		setTitle(Messages.getString("DIALOG_ASSIGN_TITLE"));
		createLayout();
		pack();
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	}

	private void createLayout() {
		setLayout(new BorderLayout());
		JPanel contentPanel = new JPanel();
		Placement gblCenter = new Placement();
		contentPanel.setLayout(gblCenter);
		contentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

		String[] labels = { "NAME", "MESSAGE", "VALUE" };
		elementName = new JTextField(10);
		// The name is only shown; the variable itself comes from setFields.
		elementName.setEditable(false);
		elementMessage = new JTextField(20);
		elementValue = new JTextField(10);
		elementValue.setHorizontalAlignment(SwingConstants.RIGHT);
		JTextField[] fields = { elementName, elementMessage, elementValue };
		for (int y = 0; y < fields.length; y++) {
			NameAndRoleDialog.addRow(contentPanel, gblCenter, new JLabel(Messages.getString(labels[y])), fields[y], y);
		}
		add(contentPanel, BorderLayout.CENTER);
		add(NameAndRoleDialog.buttonPane(this, this), BorderLayout.SOUTH);
	}

	/**
	 * Checks the message and the value, then hands them to the controller.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		boolean correctValues = true;
		String message = elementMessage.getText();
		// An empty prompt is rejected, and the field shows the invalid-value text instead.
		if (message.length() == 0) {
			correctValues = false;
			elementMessage.setText(Messages.getString("INVALID_VALUE"));
		}
		// The value is parsed according to the element's type; null means it could not be read and
		// keeps the dialog open.
		Integer value = NameAndRoleDialog.readValue(elementValue, who.getElementType());
		correctValues = correctValues && value != null;
		if (correctValues) {
			mainFrame.getController().inputValue((AlgoVariable) who, message, value);
			setVisible(false);
		}
	}

	/**
	 * Fills the fields from a variable: its name, a default prompt and its current value.
	 */
	public void setFields(AlgoElement who) {
		this.who = who;
		elementName.setText(who.getName());
		elementMessage.setText("Value of " + who.getName());
		// who must be an AlgoVariable, as the cast here and in actionPerformed requires; the value
		// is shown in the text form of its type.
		elementValue.setText(Controller.text(who.getElementType(), ((AlgoVariable) who).getValue()));
	}
}
