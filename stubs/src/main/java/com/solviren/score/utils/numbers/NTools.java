// Stand-in for the framework library (com.solviren.score.utils.numbers.NTools): number helpers.
package com.solviren.score.utils.numbers;

public class NTools {

    public static boolean isNumber(String s) {
        if (s == null) return false;
        try {
            Double.parseDouble(s.trim());
            return !s.trim().isEmpty();
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
