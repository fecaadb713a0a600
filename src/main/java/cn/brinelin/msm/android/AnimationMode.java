/*
 * Lists four animation modes, each with an int value equal to its ordinal.
 */
package cn.brinelin.msm.android;

public enum AnimationMode{WAIT_FINISH(0),SYNC_DECODER(1),COVER(2),ANIMATION(3);
AnimationMode(int value) {this.value=value;}
final int value;
}
