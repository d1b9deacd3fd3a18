// Stand-in for the framework library (com.solviren.score.utils.itemwriter.ItemKeyWriterReaderManager): gives the item key writer.
package com.solviren.score.utils.itemwriter;

public class ItemKeyWriterReaderManager {
    private static ItemKeyWriterReaderManager instance;
    private final ItemKeyWriterReader writer = ItemKeyWriterReader.init();

    public static ItemKeyWriterReaderManager getInstance() {
        if (instance == null) instance = new ItemKeyWriterReaderManager();
        return instance;
    }

    public ItemKeyWriterReader getItemKeyWriterReader() {
        return writer;
    }
}
