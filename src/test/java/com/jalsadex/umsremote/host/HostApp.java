package com.jalsadex.umsremote.host;

import com.jalsadex.umsremote.UtilsApp;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as this host starts it. Robolectric's process has id 0, whose name the update-check library reads
 * as "0"; the library is told that this is the app's process, as the package name is on a phone.
 * Where the system property {@link #DATA} names a folder (the launcher's), the app's own storage (its
 * database, preferences and files) is kept there between starts, as a phone keeps it; without that folder
 * the app starts as a fresh install.
 */
public class HostApp extends UtilsApp {

    public static final String DATA = "umsremote.phoneData";

    @Override
    public void onCreate() {
        Beta.initProcessName = "0";
        String kept = System.getProperty(DATA);
        if (kept != null && new File(kept).isDirectory()) copy(new File(kept).toPath(), getDataDir().toPath());
        super.onCreate();
    }

    /** Keeps the app's storage as it is now in the {@link #DATA} folder, if one is named. */
    public static void keepData() {
        String kept = System.getProperty(DATA);
        if (kept != null) copy(RuntimeEnvironment.getApplication().getDataDir().toPath(), new File(kept).toPath());
    }

    private static void copy(Path from, Path to) {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path rel = from.relativize(f);
                if (rel.startsWith("cache") || rel.startsWith("code_cache")) continue;
                Path target = to.resolve(rel.toString());
                if (Files.isDirectory(f)) Files.createDirectories(target);
                else Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
