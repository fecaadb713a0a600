/*
 * Lists one directory in a ListView as a "./" entry, a "../" entry, then non-hidden
 * subdirectories, then files. Each row is a FallbackTagBuilder holding the entry's name, size and
 * formatted modification time. onCreate reads the start path and inputId from the launching intent
 * and fills the list through buildFileList. buildSortedFileList builds the same shape but orders
 * rows by time or by name. The static helpers deleteRecursive and deleteContents remove a whole
 * tree, or only what lies inside a folder.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.brinelin.wanhuzhsh.a00000100.R;

import cn.brinelin.msm.ui.text.StringUtils;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileBrowser extends Activity {
    ListView fileListView;
    /**
     * Returns an empty list when the path doesn't exist. When the path exists but can't be listed,
     * it returns only the two special entries, since File.list returns null for non-directories or
     * I/O errors. Directories come before files, each group sorted with DefaultComparator.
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
                    // The child path is joined by hand from the absolute parent path, so a parent
                    // of "/" gives "//name", which File normalizes.
                    String filePath = baseFile.getAbsolutePath() + "/" + entry;
                    File file = new File(filePath);

                    // Hidden entries, whose names start with a dot on Android, are skipped.
                    if (!file.isHidden())
                    {
                        // Unlike in buildSortedFileList, items here get no lastModified value and
                        // no explicit specialEntry flag.
                        FallbackTagBuilder item = new FallbackTagBuilder(this);

                        item.setName(entry);
                        item.setSize(file.length());
                        Date lastModDate = new Date(file.lastModified());
                        // A new formatter is built for each entry and formats in the device's
                        // default time zone on a 24-hour clock.
                        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        item.setModifiedTime(formater.format(lastModDate));

                        // if it is a directory
                        if (file.isDirectory()) {
                            item.setDirectory(true);
                            lDirs.add(item);
                        }
                        else // if it is a file
                        {
                            item.setDirectory(false);
                            lFiles.add(item);
                        }
                    }
                }
            }
            if (lDirs.size() > 0) {

                // sorts the directories according to the default comparator
                Collections.sort(lDirs, new DefaultComparator());
                // add all directories (as they are already sorted)
                buildList.addAll(lDirs);
            }
            if (lFiles.size() > 0) {
                // sorts the files according to the default comparator
                Collections.sort(lFiles, new DefaultComparator());

                // add all files (as they are already sorted)
                buildList.addAll(lFiles);
            }
            // return the sorted list
        }

        return buildList;
    }

    /**
     * 目录在前、文件在后，各自按时间或按名称排序
     */
    final List buildSortedFileList(String path, boolean sortByTime) {
        // Follows the same listing rules as buildFileList. sortByTime selects ItemComparator,
        // otherwise NameComparator, and each group is sorted separately so every directory still
        // precedes every file.
        List buildList = new ArrayList();

        File baseFile = new File(path);

        if (baseFile.exists()) {
            addCurrentEntry(buildList);

            addParentEntry(buildList);

            ArrayList lDirs = new ArrayList();

            ArrayList lFiles = new ArrayList();

            String[] files = baseFile.list();

            if (files != null) {
                for (String entry : files) {
                    String filePath = baseFile.getAbsolutePath() + "/" + entry;
                    File file = new File(filePath);

                    if (!file.isHidden())
                    {
                        FallbackTagBuilder item = new FallbackTagBuilder(this);

                        item.setName(entry);
                        item.setSize(file.length());
                        Date lastModDate = new Date(file.lastModified());
                        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        item.setModifiedTime(formater.format(lastModDate));
                        // Stores the raw millisecond timestamp in addition to the display string.
                        item.setLastModified(Long.valueOf(file.lastModified()));

                        if (file.isDirectory()) {
                            item.setDirectory(true);
                            // Real entries are marked false here, while addCurrentEntry and
                            // addParentEntry mark their rows true.
                            item.setSpecialEntry(false);
                            lDirs.add(item);
                        }
                        else
                        {
                            item.setDirectory(false);
                            item.setSpecialEntry(false);
                            lFiles.add(item);
                        }
                    }
                }
            }
            if (lDirs.size() > 0) {
                if (sortByTime) {
                    Collections.sort(lDirs, new ItemComparator());
                } else {
                    Collections.sort(lDirs, new NameComparator());
                }
                buildList.addAll(lDirs);
            }
            if (lFiles.size() > 0) {
                if (sortByTime) {
                    Collections.sort(lFiles, new ItemComparator());
                } else {
                    Collections.sort(lFiles, new NameComparator());
                }
                buildList.addAll(lFiles);
            }
        }

        return buildList;
    }

    /**
     * Deletes a file, or deletes a directory after its contents; children go first because
     * File.delete removes only empty directories. Return values are ignored, so an entry that
     * can't be removed stays, and so does its parent.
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
            }
            else {
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursive(childFile[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * The "../" row is a directory of size 0 flagged as a special entry; both builders place it
     * second, after "./".
     */
    private void addParentEntry(List l) {
        FallbackTagBuilder item = new FallbackTagBuilder(this);

        item.setName("../");
        item.setSize(0L);
        item.setDirectory(true);
        item.setSpecialEntry(true);
        l.add(item);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setTitle("\u9009\u62e9\u6587\u4ef6");

        // A missing or empty path extra falls back to the root "/".
        currentPath = getIntent().getStringExtra("path");
        if (StringUtils.isEmpty(currentPath))
            currentPath = "/";

        inputId = getIntent().getStringExtra("inputId");
        // Turns an empty inputId extra into null, the same value a missing extra gives.
        if (StringUtils.isEmpty(inputId))
            inputId = null;

        LinearLayout layout = new LinearLayout(this);

        fileListView = new ListView(this);

        // The list is filled once here in DefaultComparator order; both listeners receive this
        // activity.
        FileListAdapter fileListAdapter = new FileListAdapter(buildFileList(currentPath));
        fileListView.setAdapter(fileListAdapter);
        fileListView.setOnItemClickListener(new FileBrowserItemClickListener(this));
        fileListView.setOnItemLongClickListener(new FileBrowserLongClickListener(this));
        layout.addView(fileListView);

        setContentView(layout);
    }

    /**
     * Empties dir but keeps it. Files are deleted directly, and each subdirectory's contents go
     * through deleteRecursive before the subdirectory itself. dir must be a listable directory,
     * because the loop iterates the listFiles() result directly.
     */
    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                file.delete(); // 删除所有文件
            }

            if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                if (childFile == null || childFile.length == 0) {
                    file.delete();
                    continue;
                }
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursive(childFile[i]);
                }
                file.delete();
            }
        }
    }

    private void addCurrentEntry(List l) {
        FallbackTagBuilder item = new FallbackTagBuilder(this);

        item.setName("./");
        item.setSize(0L);
        item.setDirectory(true);
        item.setSpecialEntry(true);
        l.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds three items, each handing this activity to its listener (DeleteAllMenuListener,
        // ShowFilesOnlyMenuListener, ShowAllFilesMenuListener); returning true lets the menu be
        // shown.
        MenuItem deleteFile = menu.add("\u5220\u9664\u6240\u6709\u6587\u4ef6");
        deleteFile.setIcon(R.drawable.market_delete);
        deleteFile.setOnMenuItemClickListener(new DeleteAllMenuListener(this));
        MenuItem item = menu.add("\u6309\u65f6\u95f4\u5347\u5e8f\u6392\u5e8f");
        item.setIcon(R.drawable.message_status_sending);
        item.setOnMenuItemClickListener(new ShowFilesOnlyMenuListener(this));

        MenuItem name = menu.add("\u6309\u540d\u79f0\u6392\u5e8f");
        name.setIcon(R.drawable.message_status_downloading);
        name.setOnMenuItemClickListener(new ShowAllFilesMenuListener(this));
        return true;
    }

    /**
     * Null when the launching intent gave no usable inputId.
     */
    String                      inputId;
    /**
     * Starts empty, but onCreate always replaces it, with "/" when no path extra is given.
     */
    String                      currentPath         = "";
}
