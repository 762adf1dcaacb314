package model;

import java.io.Serializable;

/**
 * An element placed on the canvas of an algorithm.
 *
 */
public abstract class AlgoElement implements Serializable {
	private static final long serialVersionUID = 7706434516470735946L;

	/** True when the values are hidden. */
	private static boolean blind;

	private String name;
	private String comment;
	private int x;
	private int y;
	private int width;
	private int height;
	private Algorithm.AlgoTypes elementType;

	/** True when the element is selected by the user. */
	private boolean active;

	public AlgoElement(String name, String comment, Algorithm.AlgoTypes elementType, int width, int height) {
		this.name = name;
		this.comment = comment;
		this.elementType = elementType;
		this.width = width;
		this.height = height;
	}

	public static boolean isBlind() {
		return blind;
	}

	public static void setBlind(boolean blind) {
		AlgoElement.blind = blind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected void setWidth(int width) {
		this.width = width;
	}

	public Algorithm.AlgoTypes getElementType() {
		return elementType;
	}

	public void setElementType(Algorithm.AlgoTypes elementType) {
		this.elementType = elementType;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * @return true when the point is inside the element.
	 */
	public boolean contains(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	/**
	 * Moves the element (and what it holds).
	 * @param dx the move along x.
	 * @param dy the move along y.
	 */
	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}
}
