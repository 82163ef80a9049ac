package heb.apps.perekshira;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
