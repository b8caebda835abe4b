package game.frozenbubble;

import store.BasAct;

public class OptionsActivity extends BasAct {
}
