/*
 * Prints a greeting, then looks up the executable item with id "test" through the
 * ExecutableItemsAPI manager. When the item is found, it walks the item's activators in map order
 * and prints each activator's id and option name. For each activator it also fetches the
 * detailed-blocks feature and asks it for its blocks. When the item is absent, it prints a
 * not-found message and does nothing else.
 */
package hehehe;

import com.solviren.score.api.executableitems.ExecutableItemsAPI;
import com.solviren.score.api.executableitems.config.ExecutableItemInterface;
import com.solviren.score.api.executableitems.config.ExecutableItemsManagerInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.features.custom.activators.group.ActivatorsFeature;
import com.solviren.score.features.custom.detailedblocks.DetailedBlocks;
import com.solviren.score.sobject.sactivator.SOption;

import java.util.LinkedHashMap;
import java.util.Optional;

public class ExecutableItemDemo {
public static void runDemo(String[] args){
    {
        System.out.println("Hello World");
        ExecutableItemsManagerInterface manager = ExecutableItemsAPI.getExecutableItemsManager();
        Optional<ExecutableItemInterface> eiOpt = manager.getExecutableItem("test");

        if(eiOpt.isPresent()){
            System.out.println("Executable Item found");
            ExecutableItemInterface ei = eiOpt.get();

            ActivatorsFeature activatorsFeature = ei.getActivators();
            LinkedHashMap<String, SActivator> activatorsMap = activatorsFeature.getActivators();
            for(String key : activatorsMap.keySet()){
                SActivator activator = activatorsMap.get(key);
                System.out.println("Activator: " + activator.getId());
                SOption option = activator.getOption();
                System.out.println("Option: " + option.getName());

                // The cast assumes the feature looked up by FeatureSettingsSCore.detailedBlocks is
                // a DetailedBlocks; the list of blocks it returns is not used.
                DetailedBlocks feature = (DetailedBlocks) activator.getFeature(FeatureSettingsSCore.detailedBlocks);
                feature.getBlocks();
            }
        }else{
            System.out.println("Executable Item not found");
        }
    }
}
}
