// Stand-in for the framework library (com.solviren.score.features.editor.FeatureNoLanguageChange): marks a feature
// parent whose editor offers no language change.
package com.solviren.score.features.editor;

public interface FeatureNoLanguageChange {
}
