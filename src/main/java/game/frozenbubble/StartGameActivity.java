package game.frozenbubble;

import store.BasAct;

public class StartGameActivity extends BasAct {
}
