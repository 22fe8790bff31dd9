// Stand-in for the Google Places SDK's entry point (the SDK needs Google's servers and an API key): a
// client that searches the small list of places shipped with it (places.tsv next to this class: id,
// kind, primary text, secondary text). A query matches a place when each of its words (case-insensitive)
// begins a word of the place's full text; places whose name begins with the first word come first, at
// most 5 predictions, with the matched parts marked when the caller gives a style.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
    private static final int MAX_RESULTS = 5;
    private static String apiKey;
    private static List<String[]> catalogue;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.trim().isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty.");
        apiKey = key;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        if (catalogue == null) catalogue = load();
        final List<String[]> places = catalogue;
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(search(places, request)));
            }
        };
    }

    private static List<AutocompletePrediction> search(List<String[]> places, FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().toLowerCase(Locale.ROOT);
        String[] words = query.trim().split("[\\s,]+");
        List<AutocompletePrediction> first = new ArrayList<>(), rest = new ArrayList<>();
        if (words[0].isEmpty()) return first;
        for (String[] place : places) {
            if (request.getTypeFilter() == TypeFilter.GEOCODE && place[1].equals("establishment")) continue;
            String full = place[3].isEmpty() ? place[2] : place[2] + ", " + place[3];
            String lower = full.toLowerCase(Locale.ROOT);
            List<int[]> matches = new ArrayList<>();
            for (String word : words) {
                int at = wordStart(lower, word);
                if (at < 0) break;
                matches.add(new int[] {at, at + word.length()});
            }
            if (matches.size() < words.length) continue;
            AutocompletePrediction p = new AutocompletePrediction(place[0], place[2], full, matches);
            (place[2].toLowerCase(Locale.ROOT).startsWith(words[0]) ? first : rest).add(p);
        }
        first.addAll(rest);
        return first.size() > MAX_RESULTS ? new ArrayList<>(first.subList(0, MAX_RESULTS)) : first;
    }

    /** Where word begins a word of text, or -1. */
    private static int wordStart(String text, String word) {
        for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + 1)) {
            if (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1))) return i;
        }
        return -1;
    }

    private static List<String[]> load() {
        List<String[]> places = new ArrayList<>();
        try (InputStream in = Places.class.getResourceAsStream("places.tsv")) {
            if (in == null) throw new IllegalStateException("places.tsv missing");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] cols = line.split("\t", -1);
                if (cols.length == 4 && !line.startsWith("#")) places.add(cols);
            }
        } catch (IOException e) {
            throw new IllegalStateException("places.tsv unreadable", e);
        }
        return places;
    }
}
