// Stand-in for the Paper/Bukkit API: the plug-in and server loggers, printing "[PREFIX] message" through StandInServer.print.
package org.bukkit.standin;

import java.text.MessageFormat;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class StandInLogger extends Logger {
    private final String prefix;

    public StandInLogger(String prefix) {
        super(null, null);
        this.prefix = prefix;
        setUseParentHandlers(false);
    }

    @Override
    public void log(LogRecord r) {
        if (!isLoggable(r.getLevel())) return;
        String msg = r.getMessage();
        if (msg != null && r.getParameters() != null && r.getParameters().length > 0) msg = MessageFormat.format(msg, r.getParameters());
        // This prints straight away, skipping the filter and the handlers that a
        // java.util.logging.Logger would use.
        StandInServer.print(prefix + msg);
        if (r.getThrown() != null) StandInServer.printStackTrace(r.getThrown());
    }
}
