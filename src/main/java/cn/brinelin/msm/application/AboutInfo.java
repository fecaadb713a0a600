package cn.brinelin.msm.application;

/**
 * The about-screen details a connection configuration can carry (XmppConfig.setCallback).
 */
public class AboutInfo {
}
