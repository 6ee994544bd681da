/*
 * Circle with a float centre and radius that tests whether a given point lies inside it.
 */
package com.torravia.zanzan.entity;

public class Circle {

	private float piontX;
	private float piontY;
	private float cirleR;
	
	public Circle() {
	}
	
	public Circle(float piontX, float piontY, float cirleR) {
		super();
		this.piontX = piontX;
		this.piontY = piontY;
		this.cirleR = cirleR;
	}
	
	public float getPiontX() {
		return piontX;
	}
	public void setPiontX(float piontX) {
		this.piontX = piontX;
	}
	public float getPiontY() {
		return piontY;
	}
	public void setPiontY(float piontY) {
		this.piontY = piontY;
	}
	public float getCirleR() {
		return cirleR;
	}
	public void setCirleR(float cirleR) {
		this.cirleR = cirleR;
	}

	@Override
	public String toString() {
		return "Circle [piontX=" + piontX + ", piontY=" + piontY + "]";
	}
	/**
	 * @功能: 判断点是否在圆内
	 */
	public boolean isBlong(float piontX,float piontY){
		// Distance from the centre to the point: for centre (0,0) and point (3,4) it is 5, so a
		// radius of 5 returns false and 5.1 returns true, because a point exactly on the edge
		// counts as outside.
		float X=this.piontX-piontX;
		float Y=this.piontY-piontY;
		double n=Math.sqrt(X*X+Y*Y);
		return  this.cirleR>n ;
	}
	
}
