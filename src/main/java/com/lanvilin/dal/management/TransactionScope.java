/*
 * Wraps TransactionManager so code can join an active transaction or start its own. The
 * constructor records whether one was active, and close() or rollback() act only when this scope
 * began it; reload() and close(true) act on any active transaction. CommitCounter lets a long loop
 * commit or flush periodically through a scope.
 */
package com.lanvilin.dal.management;

public class TransactionScope {
    /**
     * Read only by the constructor; later decisions use isThisTxBegun.
     */
    private boolean isOrigTxBegun;
    private boolean isThisTxBegun; 
    public TransactionScope(){
        isOrigTxBegun = TransactionManager.isBegun();
        isThisTxBegun = false;
        if (!isOrigTxBegun){
            TransactionManager.begin();
            isThisTxBegun = true; 
        }
    }
    
    
    public void rollback(){
        if( isThisTxBegun && TransactionManager.isBegun()){
            TransactionManager.rollback();
        }    
    }
    
    /**
     * Static, so it rolls back whatever transaction is active, whether or not a scope began it.
     */
    public static void executeRollback(){
        if(TransactionManager.isBegun()){
            TransactionManager.rollback();
        }    
    }
    
    public void close(){
        close(false);
    }
    
    public static void executeFlush(){
        if(TransactionManager.isBegun()){
            TransactionManager.flush();
        }    
    }
    
    /**
     * Ends any active transaction, including one this scope only joined, then begins a new one;
     * commit here never runs the analyzer. Returns false when nothing was active.
     */
    public boolean reload(boolean commit){
        if(TransactionManager.isBegun()){
            if(commit){
                TransactionManager.commit();
            }else{
                TransactionManager.rollback();
            }
            TransactionManager.begin();
            return true ; 
        }
        return false; 
    }
    
    public boolean reload(){
        return reload(true);
    }
    
    /**
     * With force, any active transaction is committed; otherwise only one this scope began. After
     * rollback() nothing is active, so close commits nothing.
     */
    public void close(boolean force){
        if (force){
            if(TransactionManager.isBegun()){
                TransactionManager.commit();
            }
        }else{
            if( TransactionManager.isBegun() && isThisTxBegun ){
                TransactionManager.commit();
            }
        }    
        
    }    
    public static class CommitCounter{
        private int commitInterval ; 
        private int count = 0; 
        public CommitCounter(int commitInterval){
            this.commitInterval = commitInterval;
        }
        
        public void commitIfNeeded(TransactionScope s){
            // A reload happens when count reaches the interval, so one happens every interval+1
            // calls: with interval 3, calls 1 to 3 raise count to 3 and call 4 commits and resets
            // it to 0; with interval 0, every call commits.
            if( count >= commitInterval){
                s.reload(true);
                count =0 ; 
            }else{
                count++;
            }                                
        }
        
        public void flushIfNeeded(TransactionScope s){
            if( count >= commitInterval){
                TransactionScope.executeFlush();
                count =0 ; 
            }else{
                count++;
            }                                
        }
    }
}
