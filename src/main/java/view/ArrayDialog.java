/*
 * A modal Swing form that gathers everything needed to build an array: a name, a role text, the
 * element type (INT or CHAR), a size, and a generation mode with its parameters. The constructor
 * builds the widgets, sizes and centres the dialog, then selects the first type so the parameter
 * fields get that type's defaults. OK runs the subclass's executeAction, which can use checkName
 * and checkValues. Those helpers parse the fields into the my* fields and generationType. Any bad
 * field is reset to its default, and the shared valuesOk flag is cleared.
 */
package view;

import control.GenerationType;
import control.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import layout.Placement;

import model.Algorithm;

@SuppressWarnings("serial")
public abstract class ArrayDialog extends JDialog implements ActionListener {

	private static final String STANDARD_NAME="";
	public static final String INVALID_NAME="INVALID_NAME";

	/**
	 * Fallback size, used when the size field is not a number or is not positive.
	 */
	public static final int STANDARD_SIZE = 10;
	/**
	 * Integer defaults: they prefill the parameter fields when INT is selected and replace any INT
	 * field that fails to parse.
	 */
	public static final int INTEGER_CSTE = 0;
	public static final int INTEGER_MIN_RANGE = 0;
	public static final int INTEGER_MAX_RANGE = 100;
	public static final int INTEGER_INCREASING_FROM = 0;	
	public static final int INTEGER_DECREASING_FROM = 10;	
	/**
	 * Character defaults, playing the same two roles when CHAR is selected.
	 */
	public static final char CHAR_CSTE = 'A';
	public static final char CHAR_MIN_RANGE = 'a';
	public static final char CHAR_MAX_RANGE = 'z';
	public static final char CHAR_INCREASING_FROM = 'A';	
	public static final char CHAR_DECREASING_FROM = 'Z';	
	/**
	 * Fill value for CHAR arrays: it is the constant before a mode is read and pads unused slots
	 * in entered values.
	 */
	public static final char CHAR_SPACE= ' ';

	public JPanel contentPanel;
	protected JTextField txtName;
	protected JTextArea txtComment;
	protected JFormattedTextField txtSize;
	protected JFormattedTextField txtCste, txtIncreasingFrom, txtDecreasingFrom;
	protected JFormattedTextField txtMinRange, txtMaxRange;
	private  ButtonGroup buttonGroup;

	protected AlgoTouchFrame mainFrame;
	/**
	 * Results of checkValues. In CHAR mode the constant, start and range values hold character
	 * codes, so a constant of 'A' is stored as 65.
	 */
	protected int mySize;
	protected int myCste;
	protected int myMinRange;
	protected int myMaxRange;
	protected int myIncreasingFrom;	
	protected int myDecreasingFrom;	
	protected String myName;
	protected String myComment;
	/**
	 * Allocated by checkValues with mySize slots; only the ENTER_VALUES mode writes values into
	 * it.
	 */
	protected int[] myContent;
	protected Algorithm.AlgoTypes myType = Algorithm.AlgoTypes.INT;

	protected GenerationType generationType;
	protected JRadioButton rdbtnShuffle;
	protected JTextArea txtValues;
	protected JComboBox<String> comboType;

	/**
	 * Shared failure flag: checkValues sets it to true, and any helper that rejects input clears
	 * it, since the helpers return values rather than a status.
	 */
	private boolean valuesOk;


	public ArrayDialog(AlgoTouchFrame mainFrame) {
		super(mainFrame);
		this.mainFrame = mainFrame;
		// The form must be built before pack so the dialog is sized to its components.
		createInterface();
		pack();
		this.setLocationRelativeTo(mainFrame);
		// Runs after createInterface has registered this dialog as the combo's listener, so
		// actionPerformed prefills the parameter fields with the first type's defaults.
		comboType.setSelectedIndex(0);
	}


	/**
	 * Lays every widget out on one Placement grid, advancing gridy row by row. The generation
	 * radio buttons share buttonGroup and carry action commands that checkValues matches as
	 * literal strings.
	 */
	private void createInterface() {
		int gridy=0;
		int padTop=3;
		int padLeft = 3;
		int padBottom=3;
		int padRight=3;

		this.setTitle(Messages.getString("ARRAY_TITLE_DIALOG"));
		this.setModal(true);
		getContentPane().setLayout(new BorderLayout());
		buttonGroup = new ButtonGroup();
		contentPanel = new JPanel();
		Placement gblCenter = new Placement();
		contentPanel.setLayout(gblCenter);
		contentPanel.setBorder(new EmptyBorder(padTop, padLeft, padBottom, padRight));
		this.getContentPane().add(contentPanel, BorderLayout.NORTH);
		JLabel lblName = new JLabel(Messages.getString("NAME"));
		gblCenter.place(lblName, 0, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, padTop	, padLeft, padBottom, padRight);
		contentPanel.add(lblName);
		txtName = new JTextField();
		txtName.setText(STANDARD_NAME);
		txtName.setColumns(10);
		gblCenter.place(txtName, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(txtName);
		JLabel lblType = new JLabel("Type");
		gblCenter.place(lblType, 2, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, padTop	, padLeft, padBottom, padRight);
		contentPanel.add(lblType);
		// actionPerformed and checkValues compare the selected item with the strings "INT" and
		// "CHAR", so the entries produced here must use those spellings.
		comboType = new JComboBox<String>(Algorithm.AlgoTypes.toStringArray());
		gblCenter.place(comboType, 3, gridy, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(comboType);
		// actionPerformed casts every event source to JComboBox, so this dialog must be registered
		// as a listener only on combo boxes.
		comboType.addActionListener(this);		
		gridy++;				
		JLabel lblComment = new JLabel(Messages.getString("ROLE"));
		gblCenter.place(lblComment, 0, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, padTop	, padLeft, padBottom, padRight);
		contentPanel.add(lblComment);
		txtComment = new JTextArea(3, 20);
		txtComment.setText("Role is...");
		JScrollPane myScroll=new JScrollPane(txtComment);
		gblCenter.place(myScroll,1,gridy,3,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,padTop,padLeft,padBottom,padRight);
		contentPanel.add(myScroll);
		gridy++;
		JLabel lblSize = new JLabel(Messages.getString("SIZE"));
		gblCenter.place(lblSize, 0, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 1.0, 1.0, padTop	, padLeft, padBottom, padRight);
		contentPanel.add(lblSize);
		txtSize = new JFormattedTextField();	
		txtSize.setColumns(10);
		txtSize.setHorizontalAlignment(SwingConstants.RIGHT);
		txtSize.setText(""+STANDARD_SIZE);
		gblCenter.place(txtSize, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(txtSize);

		gridy++;
		JLabel lblChoose = new JLabel(Messages.getString("CHOOSE_GENERATED_CONTENT"));
		gblCenter.place(lblChoose, 0, gridy, 3, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(lblChoose);
		gridy++;
		JRadioButton rdbtnConstant = new JRadioButton(Messages.getString("ALL_THE_SAME"));
		// Each action command must match a branch in checkValues exactly; a button with any other
		// command leaves the CONSTANT default in place.
		rdbtnConstant.setActionCommand("ALL_THE_SAME");			
		gblCenter.place(rdbtnConstant, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		buttonGroup.add(rdbtnConstant);
		contentPanel.add(rdbtnConstant);

		txtCste = new JFormattedTextField();
		txtCste.setHorizontalAlignment(SwingConstants.RIGHT);
		txtCste.setColumns(10);
		gblCenter.place(txtCste, 2, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(txtCste);
		gridy++;
		JRadioButton rdbtnIncreasing = new JRadioButton(Messages.getString("ORDERED"));
		rdbtnIncreasing.setActionCommand("ORDERED");			
		gblCenter.place(rdbtnIncreasing, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		buttonGroup.add(rdbtnIncreasing);
		contentPanel.add(rdbtnIncreasing);	
		txtIncreasingFrom = new JFormattedTextField();
		txtIncreasingFrom.setColumns(10);
		txtIncreasingFrom.setHorizontalAlignment(SwingConstants.RIGHT);
		gblCenter.place(txtIncreasingFrom, 2, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0 , 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(txtIncreasingFrom);
		gridy++;
		JRadioButton rdbtnDecreasing = new JRadioButton(Messages.getString("UN_ORDERED"));
		// This command maps to GenerationType.DECREMENT, read from txtDecreasingFrom.
		rdbtnDecreasing.setActionCommand("UN_ORDERED");			
		gblCenter.place(rdbtnDecreasing, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		buttonGroup.add(rdbtnDecreasing);
		contentPanel.add(rdbtnDecreasing);
		txtDecreasingFrom = new JFormattedTextField();
		txtDecreasingFrom.setColumns(10);
		txtDecreasingFrom.setHorizontalAlignment(SwingConstants.RIGHT);
		gblCenter.place(txtDecreasingFrom, 2, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0 , 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(txtDecreasingFrom);
		gridy++;
		JLabel lblRange = new JLabel(Messages.getString("RANGE"));
		// The min and max fields on this row are shared by all three random modes.
		gblCenter.place(lblRange, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(lblRange);
		txtMinRange = new JFormattedTextField();
		txtMinRange.setColumns(10);
		txtMinRange.setHorizontalAlignment(SwingConstants.RIGHT);
		gblCenter.place(txtMinRange, 2, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(txtMinRange);
		txtMaxRange = new JFormattedTextField();
		txtMaxRange.setColumns(10);
		txtMaxRange.setHorizontalAlignment(SwingConstants.RIGHT);
		gblCenter.place(txtMaxRange, 3, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(txtMaxRange);

		gridy++;
		JRadioButton rdbtnRandomlyIncreasing = new JRadioButton(Messages.getString("RANDOM_IN_ORDER"));
		rdbtnRandomlyIncreasing.setActionCommand("RANDOM_IN_ORDER");
		gblCenter.place(rdbtnRandomlyIncreasing, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		buttonGroup.add(rdbtnRandomlyIncreasing);
		contentPanel.add(rdbtnRandomlyIncreasing);	
		gridy++;
		JRadioButton rdbtnRandomlyDecreasing = new JRadioButton(Messages.getString("RANDOM_IN_DISORDER"));
		rdbtnRandomlyDecreasing.setActionCommand("RANDOM_IN_DISORDER");
		gblCenter.place(rdbtnRandomlyDecreasing, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		buttonGroup.add(rdbtnRandomlyDecreasing);
		contentPanel.add(rdbtnRandomlyDecreasing);
		gridy++;
		JRadioButton rdbtnRandom = new JRadioButton(Messages.getString("RANDOM_IN_RANGE"));
		rdbtnRandom.setActionCommand("RANDOM_IN_RANGE");
		// A ButtonGroup with a selected button can't be cleared by clicking, so this default keeps
		// getSelection non-null in checkValues.
		rdbtnRandom.setSelected(true);
		gblCenter.place(rdbtnRandom, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		buttonGroup.add(rdbtnRandom);
		contentPanel.add(rdbtnRandom);

		gridy++;
		JLabel lblGivenContent = new JLabel(Messages.getString("GIVEN_CONTENT"));
		gblCenter.place(lblGivenContent, 1, gridy, 3, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		contentPanel.add(lblGivenContent);
		gridy++;
		JRadioButton rdbtnValues = new JRadioButton(Messages.getString("ENTER_VALUES"));
		rdbtnValues.setActionCommand("ENTER_VALUES");
		gblCenter.place(rdbtnValues, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		buttonGroup.add(rdbtnValues);
		contentPanel.add(rdbtnValues);		
		gridy++;				
		txtValues = new JTextArea(3, 20);
		txtValues.setText("");
		JScrollPane myScrollValues=new JScrollPane(txtValues);
		gblCenter.place(myScrollValues,1,gridy,3,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,padTop,padLeft,padBottom,padRight);
		contentPanel.add(myScrollValues);
		gridy++;
		// SHUFFLE reads no parameter field in checkValues; only the size and type apply.
		rdbtnShuffle = new JRadioButton(Messages.getString("SHUFFLE"));
		rdbtnShuffle.setActionCommand("SHUFFLE");					
		gblCenter.place(rdbtnShuffle, 1, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 1.0, padTop, padLeft, padBottom, padRight);
		buttonGroup.add(rdbtnShuffle);
		contentPanel.add(rdbtnShuffle);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton okButton = new JButton(Messages.getString("OK"));
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK does not hide the dialog itself; the subclass decides what happens after
				// validation.
				executeAction();
			}
		});

		JButton cancelButton = new JButton(Messages.getString("CANCEL"));
		cancelButton.setActionCommand("CANCEL");
		buttonPane.add(cancelButton);

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the modal dialog; no validation runs and the fields keep their
				// text.
				ArrayDialog.this.setVisible(false);
			}
		});
	}


	protected abstract void executeAction();

	/**
	 * Stores the typed name in myName and asks the controller whether it is valid. On rejection it
	 * replaces the field's text with the localized invalid-name message, while myName keeps the
	 * rejected text.
	 */
	protected boolean checkName() {
		boolean nameOk = true;
		myName = txtName.getText();
		boolean nameIsValid = mainFrame.getController().checkValidName(myName);
		if(!nameIsValid){
			txtName.setText(Messages.getString("INVALID_NAME"));
			nameOk = false;
		}
		return nameOk;

	}

	/**
	 * Validates size, type and mode in one pass; every step runs even after a failure, so all bad
	 * fields are reset at once. For example, a size of "abc" gives mySize 10, the field shows
	 * "10", myContent gets 10 slots, and the result is false.
	 */
	protected boolean checkValues() {
		valuesOk=true;
		try {
			mySize = Integer.parseInt(txtSize.getText());
			// A zero or negative size resets only the text; mySize keeps the parsed value and
			// myContent is not reallocated.
			if (mySize <= 0) {
				valuesOk = false;
				txtSize.setText(STANDARD_SIZE+"");
			}
			else myContent = new int[mySize];
		} 
		catch (NumberFormatException e) {
			valuesOk = false;
			mySize= STANDARD_SIZE;
			txtSize.setText(mySize+"");
			myContent = new int[mySize];
		}
		// Any selection other than "INT" takes the CHAR branch.
		if(comboType.getSelectedItem().equals("INT")){
			myType = Algorithm.AlgoTypes.INT;
			// Defaults used if the selected action command matches no branch below.
			generationType = GenerationType.CONSTANT; //standard value
			myCste = INTEGER_CSTE;
			String generationMode = buttonGroup.getSelection().getActionCommand();
			if (generationMode.equals("ALL_THE_SAME")) {
				generationType = GenerationType.CONSTANT; 
				myCste = checkAndGetInteger(txtCste, INTEGER_CSTE);
			}
			else if (generationMode.equals("ORDERED")) {
				generationType = GenerationType.INCREMENT; 
				myIncreasingFrom = checkAndGetInteger(txtIncreasingFrom, INTEGER_INCREASING_FROM);
			}
			else if (generationMode.equals("UN_ORDERED")) {
				generationType = GenerationType.DECREMENT; 
				myDecreasingFrom = checkAndGetInteger(txtDecreasingFrom, INTEGER_DECREASING_FROM);
			}
			else if (generationMode.equals("RANDOM_IN_RANGE")) {
				generationType = GenerationType.RANDOM; 
				getAndCheckIntegerRange();
			}
			else if (generationMode.equals("RANDOM_IN_ORDER")) {
				generationType = GenerationType.RANDOM_INCREMENT; 
				getAndCheckIntegerRange();
			}
			else if (generationMode.equals("RANDOM_IN_DISORDER")) {
				generationType = GenerationType.RANDOM_DECREMENT; 
				getAndCheckIntegerRange();
			}
			else if (generationMode.equals("SHUFFLE")) {
				generationType = GenerationType.SHUFFLE; 
			}
			else if (generationMode.equals("ENTER_VALUES")) {
				generationType = GenerationType.ENUMERATED; 
				getIntValues();
			}
		
		}
		else{//char
			myType = Algorithm.AlgoTypes.CHAR;
			generationType = GenerationType.CONSTANT; //standard value
			myCste = CHAR_SPACE;
			String generationMode = buttonGroup.getSelection().getActionCommand();
			if (generationMode.equals("ALL_THE_SAME")) {
				generationType = GenerationType.CONSTANT; 
				myCste = checkAndGetChars(txtCste, CHAR_CSTE);
			}
			else if (generationMode.equals("ORDERED")) {
				generationType = GenerationType.INCREMENT; 
				myIncreasingFrom = checkAndGetChars(txtIncreasingFrom, CHAR_INCREASING_FROM);
			}
			else if (generationMode.equals("UN_ORDERED")) {
				generationType = GenerationType.DECREMENT; 
				myDecreasingFrom = checkAndGetChars(txtDecreasingFrom, CHAR_DECREASING_FROM);
			}
			else if (generationMode.equals("RANDOM_IN_RANGE")) {
				generationType = GenerationType.RANDOM; 
				getAndCheckCharRange();
			}
			else if (generationMode.equals("RANDOM_IN_ORDER")) {
				generationType = GenerationType.RANDOM_INCREMENT; 
				getAndCheckCharRange();
			}
			else if (generationMode.equals("RANDOM_IN_DISORDER")) {
				generationType = GenerationType.RANDOM_DECREMENT; 
				getAndCheckCharRange();
			}
			else if (generationMode.equals("SHUFFLE")) {
				generationType = GenerationType.SHUFFLE; 
			}
			else if (generationMode.equals("ENTER_VALUES")) {
				generationType = GenerationType.ENUMERATED; 
				getCharValues();
			}
		}
		// False if any step rejected its input.
		return valuesOk;
	}

	/**
	 * Each character of the text, including spaces and commas, becomes one element; there is no
	 * separator. With size 5 and text "abc", myContent becomes 97, 98, 99, 32, 32. Text longer
	 * than the size clears valuesOk, leaves all slots as spaces, and appends " OOPS!" to the text.
	 */
	private void getCharValues() {
		for(int k=0;k<mySize;k++)
			myContent[k]=CHAR_SPACE;//standard value
		int i=0;
		char[] allValues = txtValues.getText().toCharArray();
		if(allValues.length <= mySize){
			for(char c:allValues){
				myContent[i]=c;
				i++;
			}
		}
		else{
			valuesOk=false;
			txtValues.setText(txtValues.getText()+" OOPS!");
		}

	}

	/**
	 * Splits the text on runs of spaces, commas, colons or semicolons, and pads unused slots with
	 * 0. With size 5, "3, 1;4" gives 3, 1, 4, 0, 0. Empty text, a leading separator or a newline
	 * yields a token that fails to parse. Values parsed before a bad token stay in myContent.
	 */
	private void getIntValues() {
		for(int k=0;k<mySize;k++)
			myContent[k]=INTEGER_CSTE;//standard value
		int i=0;
		String[] allValues = txtValues.getText().split("[ ,:;]+");
		if(allValues.length <= mySize){
			try{
				for(String s:allValues){
					myContent[i]=Integer.parseInt(s);
					i++;
				}
			}
			catch(NumberFormatException e){
				valuesOk=false;
			}
		}
		else
			valuesOk=false;
		// One marker covers both too many values and a non-numeric token.
		if(!valuesOk){
			txtValues.setText(txtValues.getText()+" OOPS!");
		}

	}

	/**
	 * Requires min strictly below max. With min 5 and max 5, both are reset to 0 and 100 and the
	 * fields show those values. An unparsable field is first replaced by its own default before
	 * this comparison.
	 */
	private void getAndCheckIntegerRange(){
		myMinRange = checkAndGetInteger(txtMinRange, INTEGER_MIN_RANGE);
		myMaxRange = checkAndGetInteger(txtMaxRange, INTEGER_MAX_RANGE);
		if (myMinRange>=myMaxRange) {
			valuesOk=false;
			myMinRange = INTEGER_MIN_RANGE;
			txtMinRange.setText(""+INTEGER_MIN_RANGE);
			myMaxRange = INTEGER_MAX_RANGE;
			txtMaxRange.setText(""+INTEGER_MAX_RANGE);
		}
	}

	/**
	 * Returns the parsed field value. On a parse failure, such as text with surrounding spaces, it
	 * returns the default, writes it back into the field and clears valuesOk.
	 */
	private int checkAndGetInteger(JFormattedTextField txtField, int defaultValue){
		int value;
		try{
			value=Integer.parseInt(txtField.getText());
		}catch(NumberFormatException e){
			valuesOk=false;
			value= defaultValue;
			txtField.setText(defaultValue+"");
		}
		return value;
	}

	/**
	 * Compares character codes. Entering "z" as min and "a" as max resets the pair to 'a' and 'z'.
	 */
	private void getAndCheckCharRange() {
		myMinRange = checkAndGetChars(txtMinRange, CHAR_MIN_RANGE);
		myMaxRange = checkAndGetChars(txtMaxRange, CHAR_MAX_RANGE);
		if (myMinRange>=myMaxRange) {
			valuesOk=false;
			myMinRange = CHAR_MIN_RANGE;
			txtMinRange.setText(""+CHAR_MIN_RANGE);
			myMaxRange = CHAR_MAX_RANGE;
			txtMaxRange.setText(""+CHAR_MAX_RANGE);
		}

	}

	/**
	 * Accepts exactly one character and returns its code. Empty text or "AB" falls back to the
	 * default, shown in the field as a single character.
	 */
	private int checkAndGetChars(JFormattedTextField txtField, int defaultValue){
		int value;
		if(txtField.getText().length()==1)
			value=txtField.getText().charAt(0);
		else{
			valuesOk=false;
			value=defaultValue;
			txtField.setText((char)defaultValue+"");
		}
		return value;
	}

	/**
	 * Fires on every type selection, including the constructor's, and overwrites all parameter
	 * fields with the new type's defaults, so edits there are lost; name, size and values are left
	 * alone.
	 */
	public void actionPerformed(ActionEvent e) {
		@SuppressWarnings("rawtypes")
		JComboBox cb = (JComboBox)e.getSource();
		String typeOfArray=(String)cb.getSelectedItem();
		if(typeOfArray.equals("INT"))
			updateFieldsWithInt();
		else if(typeOfArray.equals("CHAR"))
			updateFieldsWithChar();
	}


	/**
	 * Writes one-character strings, the only form checkAndGetChars accepts.
	 */
	private void updateFieldsWithChar() {
		txtCste.setText(CHAR_CSTE+"");
		txtIncreasingFrom.setText(CHAR_INCREASING_FROM+"");
		txtDecreasingFrom.setText(CHAR_DECREASING_FROM+"");
		txtMinRange.setText(CHAR_MIN_RANGE+"");
		txtMaxRange.setText(CHAR_MAX_RANGE+"");

	}
	private void updateFieldsWithInt() {
		txtCste.setText(INTEGER_CSTE+"");
		txtIncreasingFrom.setText(INTEGER_INCREASING_FROM+"");
		txtDecreasingFrom.setText(INTEGER_DECREASING_FROM+"");
		txtMinRange.setText(INTEGER_MIN_RANGE+"");
		txtMaxRange.setText(INTEGER_MAX_RANGE+"");

	}

}
