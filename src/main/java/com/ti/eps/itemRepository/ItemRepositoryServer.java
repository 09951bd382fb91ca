package com.ti.eps.itemRepository;

import com.ti.eps.itemRepository.db.ItemRepositoryDb;

import com.ti.eps.util.profiles.ProfileManager;

import gnu.cajo.invoke.Remote;
import gnu.cajo.utils.CodebaseServer;
import gnu.cajo.utils.ItemServer;

import java.util.logging.Logger;

/**
 * Exports the item repository as a remote cajo service.
 */
public class ItemRepositoryServer {
	
	private final static String serverName = "ItemRepository";
    private final static Logger log =  Logger.getLogger(serverName);

    private void exportInterface() {
        try {
            // Inserting items adds their topics and keywords to the profile's lists, in memory only:
            // nothing here saves the profile. The folders and defaults are the authoring tool's.
            ProfileManager.createInstance(System.getProperty("appPropertiesDir", "."),
                                          System.getProperty("appProfilesDir", "./profiles"));
            new CodebaseServer(null, 0);
            // Remote clients must connect on the fixed port 1123.
            Remote.config(null, 1123, null, 0);
            // Clients look the repository up under serverName.
            ItemServer.bind(ItemRepositoryDb.getItemRepository(), serverName);
        } catch(Exception exp) {
            // Any failure is only printed. main neither rethrows it nor exits with an error.
            exp.printStackTrace();
        }
    }

    public static void main(String[] args) {
        ItemRepositoryServer itemRepository = new ItemRepositoryServer();
        itemRepository.exportInterface();
    }

}
