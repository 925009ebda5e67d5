// Stand-in for PictureSelector's PictureFileProvider (com.luck.picture.lib): hands the camera a
// content Uri for its cache file. Declared in the manifest with authority <package>.picture.provider.
package com.luck.picture.lib;

import android.support.v4.content.FileProvider;

public class PictureFileProvider extends FileProvider {
}
