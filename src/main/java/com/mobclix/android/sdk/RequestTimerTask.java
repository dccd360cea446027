package com.mobclix.android.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Each timer tick posts one "request" message. A null handler makes every tick a no-op.
 */
class RequestTimerTask extends TimerTask{
    Handler handler;
    Message message;
    
    RequestTimerTask(Handler _handler){
        handler = _handler;
        message = new Message();
		Bundle data = new Bundle();
		data.putString("type", "request");
		message.setData(data);
    }
    
    @Override
    public void run(){
		if(handler != null){
			// a copy each tick: the looper recycles a message once it is handled
			handler.sendMessage(Message.obtain(message));
		}
    }
};
