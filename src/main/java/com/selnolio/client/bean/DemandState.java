/*
 * Builds and caches pick lists of State entries: demand and offer states from string-array
 * resources, and house states from single strings with fixed ids. Each getter rebuilds its list
 * only when the static cache is null or empty. The matching set method nulls the cache so the next
 * get reads resources again. The caches are shared static lists, so a check flag set by one caller
 * stays visible to every later caller until a reset.
 */
package com.selnolio.client.bean;

import android.content.Context;

import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

public class DemandState {
    public static List<State> states = new ArrayList<>();

    /**
     * Ids follow array positions from 0, and only the first entry starts checked; a three-name
     * array gives ids 0, 1 and 2, with 0 checked.
     */
    public static List<State> getStates(Context context){
        if(states == null || states.size() == 0){
            states = new ArrayList<>();
            String[] stateNames = context.getResources().getStringArray(R.array.demand_state);
            for (int i = 0; i < stateNames.length; i++) {
                State state = new State(i,stateNames[i]);
                if(i == 0){
                    state.setCheck(true);
                }
                states.add(state);
            }
        }
        return states;
    }
    /**
     * Assigning null rather than clearing leaves lists already handed out intact while forcing a
     * rebuild on the next getStates.
     */
    public static void setStates(){
        states = null;
    }

    public static List<State> offerSatte = new ArrayList<>();
    /**
     * Works like getStates with ids from 0, but no entry starts checked.
     */
    public static List<State> getOfferSatte(Context context){
        if(offerSatte == null || offerSatte.size() == 0){
            offerSatte = new ArrayList<>();
            String[] states = context.getResources().getStringArray(R.array.offer_state);
            for (int i = 0; i < states.length; i++) {
                State state = new State(i,states[i]);
                offerSatte.add(state);
            }
        }
        return offerSatte;
    }
    public static void setOfferSatte(){
        offerSatte = null;
    }


    public static List<State> houseState = new ArrayList<>();
    /**
     * Ids are not in list order: the entries run 0, 1, 3, 2, 4, so from the third entry on the
     * position differs from the id. Match entries on id, not index.
     */
    public static List<State> getHouseState(Context context){
        if (houseState == null || houseState.size() == 0){
            houseState = new ArrayList<State>();
            State noLimit = new State(0,context.getString(R.string.option_all));
            houseState.add(noLimit);

            State waitAudit = new State(1,context.getString(R.string.option_wait_check));
            houseState.add(waitAudit);

            State pass = new State(3,context.getString(R.string.option_checked));
            houseState.add(pass);

            State didn_t_pass = new State(2,context.getString(R.string.option_un_pass));
            houseState.add(didn_t_pass);

            State on_sale = new State(4,context.getString(R.string.option_online));
            houseState.add(on_sale);


        }
        return houseState;
    }

    public static void setHouseState(){
        houseState = null;
    }

    /**
     * id is the value tied to a choice and name is the label. check is a selection flag that stays
     * false until set.
     */
    public static class State{
        public int id;
        public String name;

        public State(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean check;
    }
}
