/*
 * Holds an ordered in-memory queue of cached messages. Each message has an int id and carries
 * either a copied byte body or a result listener. Entries are added at the tail, read by position
 * or by id without being taken out, and dropped only through removeMsg.
 */
package ru.zenrenix.www.utils;

import java.util.LinkedList;

import ru.zenrenix.www.interfaces.IMessageBox;
import ru.zenrenix.www.interfaces.NetworkResultListener;

public class MessageBox implements IMessageBox{
	private LinkedList<CacheMessage> mMessagesArray;

	public class CacheMessage{
		public byte[] body;
		public int id;
		public NetworkResultListener listener;
	}

	public MessageBox(){
		mMessagesArray = new LinkedList<CacheMessage>();
	}

	/**
	 * Copies only the first pSize bytes into a new array. A null pBody is logged and nothing is
	 * queued.
	 */
	public void push(final byte[] pBody, final int pId, final int pSize){
		CacheMessage msg = new CacheMessage();
		msg.body = new byte[pSize];
		try{
			System.arraycopy(pBody, 0, msg.body, 0, pSize);
			msg.id = pId;
		}catch(NullPointerException e){
			Logger.error(e);
			e.printStackTrace();
			return;
		}
		mMessagesArray.addLast(msg);
	}

    public void push(final int id, final NetworkResultListener listener) {
        CacheMessage msg = new CacheMessage();
        msg.id = id;
        msg.listener = listener;
        mMessagesArray.addLast(msg);
    }

	/**
	 * Leaves the entry in the queue.
	 */
	public CacheMessage pull(final int pPos) throws NullPointerException{
		return mMessagesArray.get(pPos);
	}

	/**
	 * Scans from the head, so when ids repeat the oldest entry wins. Returns null when nothing
	 * matches.
	 */
	public CacheMessage getByMsgId(final int pMsgId) throws NullPointerException{
		for(int i = 0; i < mMessagesArray.size(); i++){
			CacheMessage cm =mMessagesArray.get(i);
			if(pMsgId == cm.id) return cm;
		}
		return null;
	}

	/**
	 * CacheMessage does not override equals, so this removes the exact instance passed in.
	 */
	public void removeMsg(final CacheMessage pMsg){
		mMessagesArray.remove(pMsg);
	}

    @Override
    public boolean isEmpty() {
        return mMessagesArray.isEmpty();
    }

	@Override
	public int getSize() {
		return mMessagesArray.size();
	}
}
