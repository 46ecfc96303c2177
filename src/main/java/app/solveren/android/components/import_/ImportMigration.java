/*
 * Limits the ImportDialog it extends to zip files by passing the launcher to the superclass and
 * returning a single-entry MIME array.
 */
package app.solveren.android.components.import_;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.annotation.NonNull;

public final class ImportMigration extends ImportDialog {

    /**
     * getSupportedMimes returns this array itself, so any change to it shows in later calls.
     */
    public final String[] supportedMimes = new String[]{ "application/zip" };

    public ImportMigration( ManagedActivityResultLauncher launcher ) {
        super( launcher );
    }

    @NonNull
    @Override
    public final String[] getSupportedMimes( ) {
        return supportedMimes;
    }
}
