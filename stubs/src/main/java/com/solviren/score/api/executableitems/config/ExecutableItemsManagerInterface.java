// Stand-in for the framework library (com.solviren.score.api.executableitems.config.ExecutableItemsManagerInterface):
// look-up of the items of the framework's item plug-in by id.
package com.solviren.score.api.executableitems.config;

import java.util.Optional;

public interface ExecutableItemsManagerInterface {

    Optional<ExecutableItemInterface> getExecutableItem(String id);
}
