/*
 * An enum of two view kinds whose toString gives their short codes, "y" and "t".
 */
package cn.brinelin.msm.ui;

public enum ViewType2 {
	Y("y"),
	TABLE("t");
	private String label;
	ViewType2(String v){
		this.label=v;
	}
	@Override
	public String toString(){
		return label;
	}
}
