/*
 * A public data record tying an int array, start, end, step and a closed flag to a PathDrawer. The
 * constructor stores the array reference it is given.
 */
package cn.brinelin.msm.ui;

public class PathSpec {
	final PathDrawer owner;
    public int values[];
    public int start;
    public int end;
    public int step;
    public boolean closed;
    
    PathSpec(PathDrawer drawer, int array[], int i, int j, int k, boolean flag) {
    	owner = drawer;
        values = array;
        start = i;
        end = j;
        step = k;
        closed = flag;
        for(int l = 0; l < array.length; l++) {
            
		}
    }
}
