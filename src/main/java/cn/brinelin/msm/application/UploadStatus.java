/*
 * The four states an upload can be in; new UploadItems start as WAIT.
 */
package cn.brinelin.msm.application;

public enum UploadStatus {
	FINISH, FAILURE, START, WAIT
}
