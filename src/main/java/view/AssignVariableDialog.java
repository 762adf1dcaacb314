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
import model.Algorithm;

/**
 * Asks a new value for a variable, with the prompt message recorded with it.
 */
@SuppressWarnings("serial")
public class AssignVariableDialog extends JDialog implements ActionListener {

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
		elementName.setEditable(false);
		elementMessage = new JTextField(20);
		elementValue = new JTextField(10);
		elementValue.setHorizontalAlignment(SwingConstants.RIGHT);
		JTextField[] fields = { elementName, elementMessage, elementValue };
		for (int y = 0; y < fields.length; y++) {
			JLabel label = new JLabel(Messages.getString(labels[y]));
			gblCenter.place(label, 0, y, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, 3, 3, 3, 3);
			contentPanel.add(label);
			gblCenter.place(fields[y], 1, y, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, 3, 3, 3, 3);
			contentPanel.add(fields[y]);
		}
		add(contentPanel, BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton btCancel = new JButton(Messages.getString("CANCEL"));
		btCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		buttonPane.add(btCancel);
		JButton btOk = new JButton(Messages.getString("OK"));
		btOk.addActionListener(this);
		buttonPane.add(btOk);
		getRootPane().setDefaultButton(btOk);
		add(buttonPane, BorderLayout.SOUTH);
	}

	/**
	 * Checks the message and the value, then hands them to the controller.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		boolean correctValues = true;
		String message = elementMessage.getText();
		if (message.length() == 0) {
			correctValues = false;
			elementMessage.setText(Messages.getString("INVALID_VALUE"));
		}
		String text = elementValue.getText();
		int value = 0;
		try {
			if (who.getElementType() == Algorithm.AlgoTypes.INT) {
				value = Integer.parseInt(text);
			} else if (text.length() == 1) {
				value = text.charAt(0);
			} else {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e) {
			correctValues = false;
			elementValue.setText(Messages.getString("INVALID_VALUE"));
		}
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
		int value = ((AlgoVariable) who).getValue();
		elementValue.setText(who.getElementType() == Algorithm.AlgoTypes.CHAR ? (char) value + "" : value + "");
	}
}
