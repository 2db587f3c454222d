package it.torvidor.android;

import java.util.Locale;

public class Language {

    private static Language ourInstance = new Language();

    public static Language getInstance() {
        return ourInstance;
    }

    private Language() {}

    // lingua dei contenuti: italiano sui dispositivi in italiano, altrimenti inglese
    public String getLanguageId() {
        if (Locale.getDefault().getLanguage().equals("it")) return "it";
        return "en";
    }
}
