/*
 * Keeps all alarms in one in-memory list held by a singleton. The list is loaded from a private
 * app file by Java serialization after injection, and is rewritten whole after each save or
 * delete. getAll hands out that live list, and save and delete change it and persist it at once.
 */
package com.mivolia.sbg.morningnews.dao;

import android.content.Context;

import com.mivolia.sbg.morningnews.model.Alarm;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@EBean(scope = EBean.Scope.Singleton)
public class AlarmDao {

    private static final String FILE_NAME = "alarms";

    @RootContext
    Context mContext;

    List<Alarm> mAlarms = new ArrayList<>();

    @AfterInject
    void load() {
        try (ObjectInputStream in = new ObjectInputStream(mContext.openFileInput(FILE_NAME))) {
            // The cast is unchecked: the list is restored exactly as write last stored it.
            mAlarms = (List<Alarm>) in.readObject();
        } catch (FileNotFoundException e) {
            // No file yet: no alarms
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Alarm> getAll() {
        return mAlarms;
    }

    public void save(Alarm alarm) {
        // Alarm does not override equals, so this is an identity check. Saving an edited alarm
        // object again keeps a single entry.
        if (!mAlarms.contains(alarm)) {
            mAlarms.add(alarm);
        }
        write();
    }

    public void delete(Alarm alarm) {
        mAlarms.remove(alarm);
        write();
    }

    private void write() {
        try (ObjectOutputStream out = new ObjectOutputStream(mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))) {
            out.writeObject(mAlarms);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
