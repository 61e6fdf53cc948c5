// Stand-in server's start: the plug-in, 20 ticks a second, typed lines as console commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public final class Main {

    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer("world", "world_nether");
        JavaPlugin plugin = server.enablePlugin(new File("target/server/plugins"), null);
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // The lock keeps ticks and commands apart, as a real server runs both on its main
                // thread.
                synchronized (server) {
                    server.tick(1);
                }
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            synchronized (server) {
                server.dispatchCommand(server.getConsoleSender(), line);
            }
        }
        synchronized (server) {
            server.disablePlugin(plugin);
        }
    }
}
