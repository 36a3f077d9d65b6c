/*
 * Holds one process-wide list of listeners and, on notifyWriteDB, calls onFinishedWriteDBModules
 * on each of them; listeners add themselves and later remove themselves.
 */
package clubs.zerotwo.com.miclubapp.homedbManager;

import java.util.ArrayList;
import java.util.List;

public class ModulesWriteDBManager {

    private static ModulesWriteDBManager instance;
    protected ModulesWriteDBManager(){}

    public static ModulesWriteDBManager getInstance(){
        if(instance == null)
            instance = new ModulesWriteDBManager();
        return instance;
    }

    List<OnModulesWriteDBListener> mListeners;

    public void notifyWriteDB(){
        if ( mListeners != null ) {
            // Iterates over a copy, so a listener may remove itself during its callback without
            // breaking the loop.
            for(OnModulesWriteDBListener listener : new ArrayList<>(mListeners)){
                if (listener != null)
                    listener.onFinishedWriteDBModules();
            }
        }
    }

    public void addListener(OnModulesWriteDBListener listener){
        if ( mListeners == null )
            mListeners = new ArrayList<>();

        // Duplicates are kept: a listener added twice is called twice, and each removeListener
        // drops only one entry.
        mListeners.add(listener);
    }

    public void removeListener(OnModulesWriteDBListener listener){
        if ( mListeners == null )
            return;

        mListeners.remove(listener);
    }

    public interface OnModulesWriteDBListener {
        public void onFinishedWriteDBModules();
    }

}
