package view;

import control.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import layout.Placement;

import model.Algorithm;

/**
 * Asks the name, the role and, when needed, the type and the value of a new or renamed element.
 */
@SuppressWarnings("serial")
public class NameAndRoleDialog extends JDialog {

	private static NameAndRoleDialog nameAndRoleDialog = null;

	private AlgoTouchFrame mainFrame;
	private JTextField nameField;
	private JTextField commentField;
	private JComboBox<String> typeField;
	private JTextField valueField;
	private JLabel lblType;
	private JLabel lblValue;

	/** The name accepted unchanged on OK (a rename), null when none. */
	private String originalName;
	private int value;
	private boolean ok;

	/**
	 * @return the dialog, its fields reset.
	 */
	public static NameAndRoleDialog obtainNameAndRole(JFrame frame) {
		if (nameAndRoleDialog == null) {
			nameAndRoleDialog = new NameAndRoleDialog(frame);
		}
		nameAndRoleDialog.reset();
		nameAndRoleDialog.setLocationRelativeTo(frame);
		return nameAndRoleDialog;
	}

	private NameAndRoleDialog(JFrame frame) {
		super(frame);
		mainFrame = (AlgoTouchFrame) frame;
		setTitle(Messages.getString("DIALOG_NAME_TITLE"));
		createLayout();
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	}

	private void createLayout() {
		setLayout(new BorderLayout());
		JPanel contentPanel = new JPanel();
		Placement gblCenter = new Placement();
		contentPanel.setLayout(gblCenter);
		contentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

		nameField = new JTextField(10);
		addRow(contentPanel, gblCenter, new JLabel(Messages.getString("NAME")), nameField, 0);
		commentField = new JTextField(20);
		addRow(contentPanel, gblCenter, new JLabel(Messages.getString("ROLE")), commentField, 1);
		lblType = new JLabel(Messages.getString("TYPE"));
		typeField = new JComboBox<String>(Algorithm.AlgoTypes.toStringArray());
		addRow(contentPanel, gblCenter, lblType, typeField, 2);
		lblValue = new JLabel(Messages.getString("VALUE"));
		valueField = new JTextField(10);
		addRow(contentPanel, gblCenter, lblValue, valueField, 3);
		add(contentPanel, BorderLayout.CENTER);

		add(buttonPane(this, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				validateFields();
			}
		}), BorderLayout.SOUTH);
	}

	/**
	 * @return the Cancel and OK buttons of a dialog: Cancel hides it, OK is its default button.
	 */
	static JPanel buttonPane(final JDialog dialog, ActionListener okListener) {
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton btCancel = new JButton(Messages.getString("CANCEL"));
		btCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		});
		buttonPane.add(btCancel);
		JButton btOk = new JButton(Messages.getString("OK"));
		btOk.addActionListener(okListener);
		buttonPane.add(btOk);
		dialog.getRootPane().setDefaultButton(btOk);
		return buttonPane;
	}

	/**
	 * Places a label and its field on a row.
	 */
	static void addRow(JPanel panel, Placement placement, Component label, Component field, int y) {
		placement.place(label, 0, y, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, 3, 3, 3, 3);
		panel.add(label);
		placement.place(field, 1, y, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, 3, 3, 3, 3);
		panel.add(field);
	}

	/**
	 * Empties the fields: INT type shown and editable, value hidden, no original name.
	 */
	private void reset() {
		nameField.setText("");
		commentField.setText("");
		valueField.setText("");
		typeField.setSelectedIndex(0);
		typeField.setEnabled(true);
		originalName = null;
		ok = false;
		lblType.setVisible(true);
		typeField.setVisible(true);
		setValueFieldVisibility(false);
	}

	/**
	 * Accepts the fields and hides the dialog when they are valid; a bad field shows an error.
	 */
	private void validateFields() {
		boolean correct = true;
		String name = nameField.getText();
		if (!name.equals(originalName) && !mainFrame.getController().checkValidName(name)) {
			nameField.setText(Messages.getString("INVALID_NAME"));
			correct = false;
		}
		if (valueField.isVisible()) {
			Integer typed = readValue(valueField, getElementType());
			correct = correct && typed != null;
			value = typed == null ? 0 : typed;
		}
		if (correct) {
			ok = true;
			setVisible(false);
		}
	}

	/**
	 * Reads the value typed in a field: an integer, or one character for CHAR.
	 * @return the value, or null once the field shows INVALID_VALUE.
	 */
	static Integer readValue(JTextField field, Algorithm.AlgoTypes type) {
		String text = field.getText();
		Integer value = null;
		if (type == Algorithm.AlgoTypes.CHAR) {
			value = text.length() == 1 ? Integer.valueOf(text.charAt(0)) : null;
		} else {
			try {
				value = Integer.valueOf(text);
			} catch (NumberFormatException e) {
				value = null;
			}
		}
		if (value == null) {
			field.setText(Messages.getString("INVALID_VALUE"));
		}
		return value;
	}

	public void setValueFieldVisibility(boolean visible) {
		lblValue.setVisible(visible);
		valueField.setVisible(visible);
		pack();
	}

	/**
	 * Shows or hides the type label and combo.
	 */
	public void setTypeFieldVisibility(boolean visible) {
		lblType.setVisible(visible);
		typeField.setVisible(visible);
		pack();
	}

	/**
	 * Shows a type that cannot be changed; a null type (a macro) hides the type.
	 */
	public void setFixedTypeField(Algorithm.AlgoTypes type) {
		if (type == null) {
			setTypeFieldVisibility(false);
		} else {
			typeField.setSelectedItem(type.name());
			typeField.setEnabled(false);
		}
	}

	/**
	 * Sets the name, which is also accepted unchanged on OK.
	 */
	public void setNameField(String name) {
		nameField.setText(name);
		originalName = name;
	}

	public void setCommentField(String comment) {
		commentField.setText(comment);
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * @return the name typed (the component name while the dialog is being built).
	 */
	@Override
	public String getName() {
		return nameField == null ? super.getName() : nameField.getText();
	}

	public String getComment() {
		return commentField.getText();
	}

	public Algorithm.AlgoTypes getElementType() {
		return Algorithm.AlgoTypes.valueOf((String) typeField.getSelectedItem());
	}

	/**
	 * @return the value typed: an integer, or the code of the character for CHAR.
	 */
	public int getValue() {
		return value;
	}
}
