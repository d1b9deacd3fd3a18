// Stand-in for WorldEdit (com.sk89q.worldedit.IncompleteRegionException): no complete selection in that world.
package com.sk89q.worldedit;

public class IncompleteRegionException extends Exception {

    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
