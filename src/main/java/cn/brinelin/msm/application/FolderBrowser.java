/*
 * Lets the user browse folders. It lists a "./" entry, a "../" entry and the sorted non-hidden
 * subdirectories of the current path, shows that path under the list, and offers a confirm button.
 * The start path and inputId come from the launching intent. A custom title bar and a single menu
 * item complete the screen.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinelin.wanhuzhsh.a00000100.R;

import cn.brinelin.msm.ui.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderBrowser extends Activity {
    ListView fileListView;

    /**
     * Returns an empty list for a missing path. Otherwise it returns the two special entries
     * followed by subdirectories in FolderNameComparator order, with no plain files in the result.
     */
    List buildFileList(String path) {
        // gets a reference to the current path
        File baseFile = new File(path);

        List buildList = new ArrayList();

        if (baseFile.exists()) {
            // adds the current directory entry
            addCurrentEntry(buildList);

            // adds the parent entry
            addParentEntry(buildList);

            // list of files
            ArrayList lFiles = new ArrayList();

            // list of directories
            ArrayList lDirs = new ArrayList();

            // get each entry in a path and tell if it is a file or a folder
            String[] files = baseFile.list();

            if (files != null) {
                for (String entry : files) {
                    String filePath = baseFile.getAbsolutePath() + "/" + entry;
                    File file = new File(filePath);

                    // Hidden entries, those whose names start with a dot, never appear.
                    if (!file.isHidden()) {
                        FileItem item = new FileItem(this);

                        item.setName(entry);
                        item.formatSize(file.length());

                        if (file.isDirectory()) {
                            item.setFolder(true);
                            lDirs.add(item);
                        } else {
                            item.setFolder(false);
                            lFiles.add(item);
                        }
                    }
                }
            }
            if (lDirs.size() > 0) {

                // sorts the directories according to the default comparator
                Collections.sort(lDirs, new FolderNameComparator());
                // add all directories (as they are already sorted)
                buildList.addAll(lDirs);
            }
            // return the sorted list
        }

        return buildList;
    }

    /**
     * Works the same as FileBrowser.deleteRecursive: contents first, then the directory, since
     * File.delete can't remove a non-empty one. Return values are ignored, so a child that can't
     * be deleted keeps its parents as well.
     */
    public static void deleteRecursive(File file) {
        // 如果是文件删除
        if (file.isFile()) {
            file.delete();
        }

        // 如果是文件夹递归删除
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursive(childFile[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Unlike FileBrowser's version, these special rows carry no special-entry flag; they are plain
     * folders of size 0 named "./" and "../".
     */
    private void addParentEntry(List l) {
        FileItem item = new FileItem(this);

        item.setName("../");
        item.formatSize(0L);
        item.setFolder(true);
        l.add(item);
    }

    private void addCurrentEntry(List l) {
        FileItem item = new FileItem(this);

        item.setName("./");
        item.formatSize(0L);
        item.setFolder(true);
        l.add(item);
    }

    TextView pathTextView;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must run before setContentView; setFeatureInt then applies the custom title layout after
        // the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        currentPath = getIntent().getStringExtra("path");
        if (StringUtils.isEmpty(currentPath))
            currentPath = "/";

        inputId = getIntent().getStringExtra("inputId");
        if (StringUtils.isEmpty(inputId))
            inputId = null;

        // Inflated without a parent; the layout becomes the content view at the end of onCreate.
        FrameLayout layout = (FrameLayout) this.getLayoutInflater().inflate(R.layout.attachment, null);

        LinearLayout fileLayout = (LinearLayout) layout.findViewById(R.id.fileLayout);
        fileListView = (ListView) fileLayout.findViewById(R.id.fileListView);

        fileListView.setHeaderDividersEnabled(true);
        fileListView.setFooterDividersEnabled(true);
        // A zero, transparent cache color hint keeps the list from painting a solid color behind
        // its rows while scrolling.
        fileListView.setCacheColorHint(0);

        LinearLayout bottomLayout = (LinearLayout) layout.findViewById(R.id.bottomLayout);
        pathTextView = (TextView) bottomLayout.findViewById(R.id.pathTextView);
        Button pathButton = (Button) layout.findViewById(R.id.pathButton);

        pathTextView.setTextSize(15);
        // Displays the starting path after a fixed label.
        pathTextView.setText("\u5f53\u524d\u76ee\u5f55:" + currentPath);
        pathButton.setText("\u786e\u5b9a");
        // The listener gets this activity and can read currentPath, which is package-private,
        // unlike inputId.
        pathButton.setOnClickListener(new ConfirmPathListener(this));

        FileListAdapter fileListAdapter = new FileListAdapter(buildFileList(currentPath));

        fileListView.setAdapter(fileListAdapter);
        fileListView.setOnItemClickListener(new FolderItemClickListener(this));
        fileListView.setOnItemLongClickListener(new FolderLongClickListener(this));

        setContentView(layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
    }

    /**
     * Null when the intent's inputId extra is missing or empty.
     */
    private String inputId;
    String currentPath = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu's single item hands this activity to CreateFolderMenuListener.
        MenuItem item = menu.add("\u65b0\u5efa\u6587\u4ef6\u5939");
        item.setOnMenuItemClickListener(new CreateFolderMenuListener(this));

        return true;
    }
}
