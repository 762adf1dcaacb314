/*
 * Draws an array as a yellow background, then the inherited element drawing in black, then each
 * contained variable through its own view from AlgoElementView.getInstance.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;

import model.AlgoArray;
import model.AlgoElement;

/**
 * classe utilisée pour dessiner les tableaux
 */
public class ArrayView extends AlgoElementView {

	/**
	 * crée la vue correspondant à l'objet algoElement
	 * @param algoElement le tableau à dessiner
	 */
	public ArrayView(AlgoArray algoElement) {
		super(algoElement);
	}

	/**
	 * dessine le tableau et ses éléments, et affecte les paramètres de couleurs
	 * @param g contexte graphique
	 */
	@Override
	public void draw(Graphics g){
		g.setColor(Color.YELLOW);
		paintBackground(g);

		g.setColor(Color.BLACK);
		super.draw(g);
		AlgoArray myArray = (AlgoArray)algoElement;
		// Variables are drawn last, so they appear on top of the array's background and frame.
		for(AlgoElement v: myArray.getVariableList())
			AlgoElementView.getInstance(v).draw(g);
	}

}
