#!/usr/bin/env bash
# Stand-in for the music players: starts them in the background (run.sh start [players file]) and
# waits until they answer, or stops them (run.sh stop). Log: /tmp/stand-in-player.log
cd "$(dirname "$0")/../.."
pidfile=/tmp/stand-in-player.pid
case "${1:-start}" in
  start)
    [ -f $pidfile ] && kill "$(cat $pidfile)" 2>/dev/null && sleep 1
    nohup java stubs/player/StandInPlayer.java "${2:-stubs/player/players.properties}" > /tmp/stand-in-player.log 2>&1 &
    for _ in $(seq 1 60); do grep -qs 'stand-in ready' /tmp/stand-in-player.log && exit 0; sleep 0.5; done
    echo "stand-in player did not start:"; cat /tmp/stand-in-player.log; exit 1 ;;
  stop)
    [ -f $pidfile ] && kill "$(cat $pidfile)" 2>/dev/null; rm -f $pidfile ;;
esac
